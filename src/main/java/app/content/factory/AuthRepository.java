/*
 * Runs login checks against an OTP service and turns result codes into success or localized
 * ApiException errors. checkLogin and getFirstIdDetail each send the value from z0.X0, together
 * with z0.U0 applied to that value plus a fixed suffix, to an endpoint built from the base URL.
 * refreshLogin chains the two: it reads the stored profile, calls checkLogin, then calls
 * getFirstIdDetail through loginWithContent with log set to true, so that path never rewrites the
 * session's user info.
 */
package app.content.factory;

import static app.push.error.ApiException.ApiCode.CODE_105;
import static app.push.error.ApiException.ApiCode.CODE_106;
import static app.push.error.ApiException.ApiCode.CODE_113;
import static app.push.error.ApiException.createLocalized;

import android.text.TextUtils;

import app.account.store.SessionStore;
import app.account2.LoginPayload;
import f.d.c.a.j0.a.z0;
import app.network.api.OtpService;
import app.push.mapper.LoginMapper;
import app.remote.model.FirstIdDetail;
import app.remote.model.SpOutResponse;
import app.remote.model.SpOutResponseBare;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

public final class AuthRepository {

  public OtpService api;
  public LoginMapper parser;
  public SessionStore session;

  public AuthRepository(OtpService api, LoginMapper parser, SessionStore session) {
    this.api = api;
    this.parser = parser;
    this.session = session;
  }

  public final Single<Boolean> checkLogin(String baseUrl, String pin, String otp) {
    String time = z0.X0();
    String hash = z0.U0(time + "YOUR_HASH_SALT");
    // baseUrl must be non-empty, because charAt(length - 1) throws on an empty string. Both "api"
    // and "api/" become "api/CheckLogin".
    String url = (baseUrl.charAt(baseUrl.length() - 1) == '/' ? baseUrl : baseUrl + "/") + "CheckLogin";
    return api.requestOtp(url, pin, otp, time, hash)
        .flatMap(AuthRepository::checkLoginResult);
  }

  /**
   * Only code "100", compared ignoring case, succeeds, so the Single never emits false. Any other
   * code becomes a CODE_105 error carrying the code and both description fields.
   */
  public static SingleSource checkLoginResult(SpOutResponse spOutResponse) {
    if ("100".equalsIgnoreCase(spOutResponse.resultCode)) {
      return Single.just(true);
    } else {
      return Single.error(createLocalized(CODE_105,
          spOutResponse.resultCode,
          spOutResponse.resultDescEng,
          spOutResponse.resultDesc));
    }
  }

  public final Completable getFirstIdDetail(String baseUrl, String pin, String secret, String mcn, boolean log) {
    String time = z0.X0();
    String hash = z0.U0(time + "YOUR_HASH_SALT");
    String url = (baseUrl.charAt(baseUrl.length() - 1) == '/' ? baseUrl : baseUrl + "/") + "GetFirstIDDetail";
    // secret is not sent with the request; it is used only in handleFirstIdDetail when the mapped
    // user info is stored.
    return api.sendOtpEmail(url, pin, time, hash, mcn)
        .flatMapCompletable(detail -> handleFirstIdDetail(log, pin, secret, detail));
  }

  public CompletableSource handleFirstIdDetail(boolean log, String pin, String secret, FirstIdDetail detail) {
    // On code "150", the mapped login response is saved to the session only when log is false.
    // With log true, the check succeeds without touching the session, and other codes fail with
    // CODE_106.
    if ("150".equalsIgnoreCase(detail.resultCode)) {
      if (!log) {
        session.setUserInfo(parser.mapLoginResponse(detail, pin, secret));
      }
      return Completable.complete();
    } else {
      return Completable.error(createLocalized(CODE_106, detail.resultCode, detail.resultDescEng, detail.resultDesc));
    }
  }

  public static CompletableSource checkFirstIdResult(SpOutResponseBare spOutResponse) {
    // Same pattern as the other checks, with success code "115" and CODE_113 as the error.
    if ("115".equals(spOutResponse.resultCode)) {
      return Completable.complete();
    } else {
      return Completable.error(createLocalized(CODE_113, spOutResponse.resultCode, spOutResponse.resultDescEng, spOutResponse.resultDesc));
    }
  }

  public CompletableSource loginWithContent(String baseUrl, String mcn, LoginPayload payload) {
    LoginPayload.ProfileInfo info = payload.profile;
    // A missing profile gives an empty pin and secret, and the request is still sent with them.
    return getFirstIdDetail(baseUrl, info == null ? "" : info.profileId, info != null ? info.profileName : "", mcn, true);
  }

  public CompletableSource refreshLogin(String baseUrl, String mcn) {
    LoginPayload.ProfileInfo info = session.getUserInfo().profile;
    String pin = info == null ? "" : info.profileId;
    String otp = info == null ? "" : info.profileName;
    // Both profileId and profileName must be non-empty; otherwise the method completes at once
    // without any request.
    if (!TextUtils.isEmpty(pin) && !TextUtils.isEmpty(otp)) {
      // The user info is read again after checkLogin succeeds, so loginWithContent sees the
      // session's value at that moment.
      return checkLogin(baseUrl, pin, otp).map(success -> session.getUserInfo())
          .flatMapCompletable(userInfo -> loginWithContent(baseUrl, mcn, (LoginPayload) userInfo));
    } else {
      return Completable.complete();
    }
  }
}
