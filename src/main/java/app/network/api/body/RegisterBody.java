package app.network.api.body;

import f.d.c.a.j0.a.z0;
import f.d.e.u.b;

public class RegisterBody {

  @b("base_timestamp")
  public final String timestamp = z0.X0();

  // computed from the timestamp above
  @b("base_token")
  public final String token = z0.W0(timestamp);

  @b("base_otherinfo")
  public final String otherInfo;

  @b("email")
  public final String email;

  @b("mobile")
  public final String mobile;

  @b("password")
  public final String password;

  @b("fullname")
  public final String fullName;

  @b("base_client")
  public final String client;

  public RegisterBody(final String otherInfo, final String email, final String mobile, final String password,
      final String fullName, final String client) {
    this.otherInfo = otherInfo;
    this.email = email;
    this.mobile = mobile;
    this.password = password;
    this.fullName = fullName;
    this.client = client;
  }
}
