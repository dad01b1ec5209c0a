package app.network.api.body;

import f.d.c.a.j0.a.z0;
import f.d.e.u.b;

public class OtpRequestBody {

  @b("base_timestamp")
  public final String timestamp = z0.X0();

  // computed from the timestamp above
  @b("base_token")
  public final String token = z0.W0(timestamp);

  @b("base_otherinfo")
  public final String otherInfo;

  @b("emailphone")
  public final String emailPhone;

  @b("media")
  public final String media;

  @b("otplength")
  public final String otpLength;

  @b("base_client")
  public final String client;

  public OtpRequestBody(final String otherInfo, final String emailPhone, final String media, final String otpLength,
      final String client) {
    this.otherInfo = otherInfo;
    this.emailPhone = emailPhone;
    this.media = media;
    this.otpLength = otpLength;
    this.client = client;
  }
}
