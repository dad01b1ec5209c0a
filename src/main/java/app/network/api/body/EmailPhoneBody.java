/*
 * JSON body that carries an email or phone value, with base_timestamp and base_token set in field
 * initializers and the remaining fields taken from the constructor.
 */
package app.network.api.body;

import f.d.c.a.j0.a.z0;
import com.google.gson.annotations.SerializedName;

public class EmailPhoneBody {

  /**
   * Initializers run top to bottom before the constructor body. Declaring token above timestamp
   * would not compile, because an initializer can't read a field declared below it by simple name.
   */
  @SerializedName("base_timestamp")
  public final String timestamp = z0.X0();

  // computed from the timestamp above
  @SerializedName("base_token")
  public final String token = z0.W0(timestamp);

  @SerializedName("base_otherinfo")
  public final String otherInfo;

  @SerializedName("base_client")
  public final String client;

  @SerializedName("useremailphone")
  public final String emailPhone;

  public EmailPhoneBody(final String otherInfo, final String client, final String emailPhone) {
    this.otherInfo = otherInfo;
    this.client = client;
    this.emailPhone = emailPhone;
  }
}
