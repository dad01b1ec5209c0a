package app.network.api.body;

import f.d.c.a.j0.a.z0;
import f.d.e.u.b;

public class FidRequestBody {

  @b("base_client")
  public final String client;

  @b("base_timestamp")
  public final String timestamp = z0.X0();

  // computed from the timestamp above
  @b("base_token")
  public final String token = z0.W0(timestamp);

  @b("base_otherinfo")
  public final String otherInfo;

  @b("fid")
  public final String fid;

  public FidRequestBody(final String otherInfo, final String fid, final String client) {
    this.otherInfo = otherInfo;
    this.fid = fid;
    this.client = client;
  }
}
