package app.network.api.body;

import f.d.e.u.b;

public class BaseFidBody {

  @b("base_timestamp")
  public String timestamp;

  @b("base_token")
  public String token;

  @b("base_otherinfo")
  public String otherInfo;

  @b("fid")
  public String fid;

  @b("base_client")
  public String client;
}
