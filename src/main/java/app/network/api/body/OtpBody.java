package app.network.api.body;

import f.d.e.u.b;

public class OtpBody {

  @b("FID")
  public final String fid;

  @b("OTP")
  public final String otp;

  @b("Client")
  public final String client;

  @b("RequestDate")
  public final String requestDate;

  @b("Token")
  public final String token;

  public OtpBody(final String fid, final String otp, final String client, final String requestDate, final String token) {
    this.fid = fid;
    this.otp = otp;
    this.client = client;
    this.requestDate = requestDate;
    this.token = token;
  }
}
