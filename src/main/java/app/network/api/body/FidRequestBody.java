/*
 * JSON body that sends a fid with client and other info. base_timestamp and base_token are
 * computed when the object is built.
 */
package app.network.api.body;

import f.d.c.a.j0.a.z0;
import com.google.gson.annotations.SerializedName;

public class FidRequestBody {

  @SerializedName("base_client")
  public final String client;

  /**
   * client is declared first but is only assigned in the constructor, so it is still null while
   * timestamp and token initialize; neither of them reads it.
   */
  @SerializedName("base_timestamp")
  public final String timestamp = z0.X0();

  // computed from the timestamp above
  @SerializedName("base_token")
  public final String token = z0.W0(timestamp);

  @SerializedName("base_otherinfo")
  public final String otherInfo;

  @SerializedName("fid")
  public final String fid;

  public FidRequestBody(final String otherInfo, final String fid, final String client) {
    this.otherInfo = otherInfo;
    this.fid = fid;
    this.client = client;
  }
}
