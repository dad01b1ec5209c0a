/*
 * JSON body with an email or phone value, a media value and an OTP length, plus base_timestamp and
 * base_token set by field initializers.
 */
package app.network.api.body;

import f.d.c.a.j0.a.z0;
import com.google.gson.annotations.SerializedName;

public class OtpRequestBody {

  @SerializedName("base_timestamp")
  public final String timestamp = z0.X0();

  // computed from the timestamp above
  @SerializedName("base_token")
  public final String token = z0.W0(timestamp);

  @SerializedName("base_otherinfo")
  public final String otherInfo;

  @SerializedName("emailphone")
  public final String emailPhone;

  @SerializedName("media")
  public final String media;

  /**
   * otpLength is a String, so the JSON carries it quoted, for example "otplength":"6" rather than
   * a number.
   */
  @SerializedName("otplength")
  public final String otpLength;

  @SerializedName("base_client")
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
