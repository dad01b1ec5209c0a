package app.network.api.body;

import f.d.c.a.j0.a.z0;
import f.d.e.u.b;

public class EmailPhoneBody {

  @b("base_timestamp")
  public final String timestamp = z0.X0();

  // computed from the timestamp above
  @b("base_token")
  public final String token = z0.W0(timestamp);

  @b("base_otherinfo")
  public final String otherInfo;

  @b("base_client")
  public final String client;

  @b("useremailphone")
  public final String emailPhone;

  public EmailPhoneBody(final String otherInfo, final String client, final String emailPhone) {
    this.otherInfo = otherInfo;
    this.client = client;
    this.emailPhone = emailPhone;
  }
}
