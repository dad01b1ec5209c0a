package app.network.api.body;

import f.d.e.u.b;

public class ProviderLoginBody {

  @b("Username")
  public final String username;

  @b("Provider")
  public final String provider;

  @b("Client")
  public final String client;

  @b("OtherInfo")
  public final String otherInfo;

  @b("RequestDate")
  public final String requestDate;

  @b("Token")
  public final String token;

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
