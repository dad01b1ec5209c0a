package app.network.api.body;

import f.d.e.u.b;

public class OtpVerifyBody {

  @b("FID")
  public final String fid;

  @b("Password")
  public final String password;

  @b("OTP")
  public final String otp;

  @b("Client")
  public final String client;

  @b("RequestDate")
  public final String requestDate;

  @b("Token")
  public final String token;

  public OtpVerifyBody(final String fid, final String password, final String otp, final String client,
      final String requestDate, final String token) {
    this.fid = fid;
    this.password = password;
    this.otp = otp;
    this.client = client;
    this.requestDate = requestDate;
    this.token = token;
  }
}
