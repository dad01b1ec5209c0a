/*
 * Maps profile envelopes into PairItem license data. It also checks a PairItem's selected flag and
 * fails with an error naming the content id when that flag is false.
 */
package app.content.factory;

import app.account2.PairItem;
import app.network.api.SignonService;
import app.push.mapper.LoginMapper;
import app.entitlement.model.UpdateStatusResponse;
import app.search.envelope.ProfileEnvelope;

import io.reactivex.Single;
import io.reactivex.SingleSource;

public final class LicenseMapper {

  public SignonService api;
  public LoginMapper parser;

  public LicenseMapper(SignonService api, LoginMapper parser) {
    this.api = api;
    this.parser = parser;
  }

  public static SingleSource requireLicense(String id, PairItem item) {
    return item.selected ? Single.just(item) : Single.error(new RuntimeException("NormalGetLicense failed. Content Id : " + id));
  }

  public PairItem toLicense(ProfileEnvelope item) {
    UpdateStatusResponse.VersionInfo drmInfo = null;
    UpdateStatusResponse result = item.result;
    if (result != null) {
      drmInfo = result.response;
    }
    String payload = item.token == null ? "" : item.token;
    boolean valid;
    if (item.result == null) {
      valid = false;
    } else {
      String code = item.result.status;
      // Only "OK" and "PLAYER_UPGRADE_RECOMMENDED" count as valid; any other status, or a missing
      // result, gives false.
      valid = "OK".equals(code) || "PLAYER_UPGRADE_RECOMMENDED".equals(code);
    }
    // Missing DRM info, or a missing dcm or dmm field, becomes "", just as a null token does.
    String url = drmInfo == null || drmInfo.dcm == null ? "" : drmInfo.dcm;
    String token = drmInfo == null || drmInfo.dmm == null ? "" : drmInfo.dmm;
    return new PairItem(payload, valid, url, token, null);
  }
}
