/*
 * JSON body that pairs an OTP with its reference and a fid. base_timestamp and base_token come
 * from field initializers and the rest from the constructor.
 */
package app.network.api.body;

import f.d.c.a.j0.a.z0;
import com.google.gson.annotations.SerializedName;

public class OtpRefBody {

  @SerializedName("base_timestamp")
  public final String timestamp = z0.X0();

  // computed from the timestamp above
  @SerializedName("base_token")
  public final String token = z0.W0(timestamp);

  @SerializedName("base_otherinfo")
  public final String otherInfo;

  @SerializedName("fid")
  public final String fid;

  @SerializedName("otpref")
  public final String otpRef;

  @SerializedName("otp")
  public final String otp;

  @SerializedName("base_client")
  public final String client;

  /**
   * The argument order is otherInfo, fid, otpRef, otp, client. otpRef and otp are both Strings, so
   * swapping them still compiles but sends each value under the other's key.
   */
  public OtpRefBody(final String otherInfo, final String fid, final String otpRef, final String otp, final String client) {
    this.otherInfo = otherInfo;
    this.fid = fid;
    this.otpRef = otpRef;
    this.otp = otp;
    this.client = client;
  }
}
