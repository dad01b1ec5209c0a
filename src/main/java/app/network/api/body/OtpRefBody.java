package app.network.api.body;

import f.d.c.a.j0.a.z0;
import f.d.e.u.b;

public class OtpRefBody {

  @b("base_timestamp")
  public final String timestamp = z0.X0();

  // computed from the timestamp above
  @b("base_token")
  public final String token = z0.W0(timestamp);

  @b("base_otherinfo")
  public final String otherInfo;

  @b("fid")
  public final String fid;

  @b("otpref")
  public final String otpRef;

  @b("otp")
  public final String otp;

  @b("base_client")
  public final String client;

  public OtpRefBody(final String otherInfo, final String fid, final String otpRef, final String otp, final String client) {
    this.otherInfo = otherInfo;
    this.fid = fid;
    this.otpRef = otpRef;
    this.otp = otp;
    this.client = client;
  }
}
