package app.network.api.body;

import f.d.e.u.b;

public class FidTokenBody {

  @b("FID")
  public final String fid;

  @b("RequestDate")
  public final String requestDate;

  @b("Token")
  public final String token;

  @b("Client")
  public final String client;

  public FidTokenBody(final String fid, final String requestDate, final String token, final String client) {
    this.fid = fid;
    this.requestDate = requestDate;
    this.token = token;
    this.client = client;
  }

}
