/*
 * JSON body with email, mobile, password and full name, plus base_timestamp and base_token
 * computed in field initializers. AccountService.postUser sends it and expects a FidResponse back.
 */
package app.network.api.body;

import f.d.c.a.j0.a.z0;
import com.google.gson.annotations.SerializedName;

public class RegisterBody {

  @SerializedName("base_timestamp")
  public final String timestamp = z0.X0();

  // computed from the timestamp above
  @SerializedName("base_token")
  public final String token = z0.W0(timestamp);

  @SerializedName("base_otherinfo")
  public final String otherInfo;

  @SerializedName("email")
  public final String email;

  @SerializedName("mobile")
  public final String mobile;

  @SerializedName("password")
  public final String password;

  @SerializedName("fullname")
  public final String fullName;

  @SerializedName("base_client")
  public final String client;

  /**
   * The parameter order is otherInfo, email, mobile, password, fullName, client. Swapping email
   * and mobile would still compile and send each value under the other's key.
   */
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
