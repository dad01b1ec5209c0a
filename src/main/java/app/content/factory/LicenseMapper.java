package app.content.factory;

import app.account2.PairItem;
import app.network.api.SignonService;
import app.push.mapper.LoginMapper;
import app.search.LicenseResult;
import app.search.envelope.ProfileEnvelope;

import io.reactivex.Single;
import io.reactivex.SingleSource;

/**
 * Turns license responses into PairItem values.
 */
public final class LicenseMapper {

  public SignonService api;
  public LoginMapper parser;

  public LicenseMapper(SignonService api, LoginMapper parser) {
    this.api = api;
    this.parser = parser;
  }

  public static SingleSource requireLicense(String id, PairItem item) {
    // Invalid items fail with an error naming the content id.
    return item.valid ? Single.just(item) : Single.error(new RuntimeException("NormalGetLicense failed. Content Id : " + id));
  }

  public PairItem toLicense(ProfileEnvelope item) {
    LicenseResult.DrmInfo drmInfo = null;
    LicenseResult result = item.result;
    if (result != null) {
      drmInfo = result.drmInfo;
    }
    String payload = item.payload == null ? "" : item.payload;
    boolean valid;
    // Valid only for code OK or PLAYER_UPGRADE_RECOMMENDED; a missing result is invalid.
    if (item.result == null) {
      valid = false;
    } else {
      String code = item.result.code;
      valid = "OK".equals(code) || "PLAYER_UPGRADE_RECOMMENDED".equals(code);
    }
    // A missing drmInfo or missing field becomes "".
    String url = drmInfo == null || drmInfo.url == null ? "" : drmInfo.url;
    String token = drmInfo == null || drmInfo.token == null ? "" : drmInfo.token;
    return new PairItem(payload, valid, url, token, null);
  }
}
