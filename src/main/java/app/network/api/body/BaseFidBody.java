/*
 * Holds the base_ keys and fid as mutable public fields. Unlike the other base_ bodies it computes
 * nothing, so the timestamp, the token and every other value are whatever the caller assigns.
 */
package app.network.api.body;

import com.google.gson.annotations.SerializedName;

public class BaseFidBody {

  @SerializedName("base_timestamp")
  public String timestamp;

  @SerializedName("base_token")
  public String token;

  @SerializedName("base_otherinfo")
  public String otherInfo;

  @SerializedName("fid")
  public String fid;

  @SerializedName("base_client")
  public String client;
}
