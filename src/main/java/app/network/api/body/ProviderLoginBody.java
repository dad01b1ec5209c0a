/*
 * Immutable JSON body with a username, provider, client, other info, request date and token, all
 * given by the caller. SessionService.postBookmarks sends it.
 */
package app.network.api.body;

import com.google.gson.annotations.SerializedName;

public class ProviderLoginBody {

  @SerializedName("Username")
  public final String username;

  @SerializedName("Provider")
  public final String provider;

  @SerializedName("Client")
  public final String client;

  @SerializedName("OtherInfo")
  public final String otherInfo;

  @SerializedName("RequestDate")
  public final String requestDate;

  @SerializedName("Token")
  public final String token;

  /**
   * All six arguments are Strings, so the compiler cannot catch them being passed out of order.
   */
  public ProviderLoginBody(final String username, final String provider, final String client, final String otherInfo,
      final String requestDate, final String token) {
    this.username = username;
    this.provider = provider;
    this.client = client;
    this.otherInfo = otherInfo;
    this.requestDate = requestDate;
    this.token = token;
  }
}
