/*
 * Immutable JSON body with FID, RequestDate, Token and Client, all passed in. Nothing is computed
 * here, so the caller supplies both the date and the token.
 */
package app.network.api.body;

import com.google.gson.annotations.SerializedName;

public class FidTokenBody {

  @SerializedName("FID")
  public final String fid;

  @SerializedName("RequestDate")
  public final String requestDate;

  @SerializedName("Token")
  public final String token;

  @SerializedName("Client")
  public final String client;

  public FidTokenBody(final String fid, final String requestDate, final String token, final String client) {
    this.fid = fid;
    this.requestDate = requestDate;
    this.token = token;
    this.client = client;
  }

}
