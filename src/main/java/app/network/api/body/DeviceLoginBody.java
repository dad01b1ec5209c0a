/*
 * Immutable JSON body for a device login. It carries fid, email, account number, device id and
 * type, client, other info, request date and token, all supplied by the caller.
 */
package app.network.api.body;

import com.google.gson.annotations.SerializedName;

public class DeviceLoginBody {

  @SerializedName("Fid")
  public final String fid;

  /**
   * JSON keys are sent exactly as written, so the lowercase firstidemail and the capitalized keys
   * around it must each stay as they are.
   */
  @SerializedName("firstidemail")
  public final String firstIdEmail;

  @SerializedName("AccountNumber")
  public final String accountNumber;

  @SerializedName("DeviceID")
  public final String deviceId;

  @SerializedName("DeviceType")
  public final String deviceType;

  @SerializedName("Client")
  public final String client;

  @SerializedName("OtherInfo")
  public final String otherInfo;

  @SerializedName("RequestDate")
  public final String requestDate;

  @SerializedName("Token")
  public final String token;

  public DeviceLoginBody(final String fid, final String firstIdEmail, final String accountNumber,
      final String deviceId, final String deviceType, final String client, final String otherInfo,
      final String requestDate, final String token) {
    this.fid = fid;
    this.firstIdEmail = firstIdEmail;
    this.accountNumber = accountNumber;
    this.deviceId = deviceId;
    this.deviceType = deviceType;
    this.client = client;
    this.otherInfo = otherInfo;
    this.requestDate = requestDate;
    this.token = token;
  }
}
