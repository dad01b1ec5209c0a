package app.network.api.body;

import f.d.e.u.b;

public class DeviceLoginBody {

  @b("Fid")
  public final String fid;

  @b("firstidemail")
  public final String firstIdEmail;

  @b("AccountNumber")
  public final String accountNumber;

  @b("DeviceID")
  public final String deviceId;

  @b("DeviceType")
  public final String deviceType;

  @b("Client")
  public final String client;

  @b("OtherInfo")
  public final String otherInfo;

  @b("RequestDate")
  public final String requestDate;

  @b("Token")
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
