/*
 * Immutable JSON body that carries FID, Password, OTP, Client, RequestDate and Token, all supplied
 * by the caller.
 */
package app.network.api.body;

import com.google.gson.annotations.SerializedName;

public class OtpVerifyBody {

  @SerializedName("FID")
  public final String fid;

  @SerializedName("Password")
  public final String password;

  @SerializedName("OTP")
  public final String otp;

  @SerializedName("Client")
  public final String client;

  @SerializedName("RequestDate")
  public final String requestDate;

  @SerializedName("Token")
  public final String token;

  /**
   * fid, password and otp are adjacent Strings, so arguments must follow this order. A swap still
   * compiles and sends the values under the wrong keys.
   */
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
