/*
 * Checks a registration response code and stores a token string in the session store.
 */
package app.content.factory;

import static app.push.error.ApiException.ApiCode.CODE_120;
import static app.push.error.ApiException.createLocalized;

import app.account.store.SessionStore;
import app.network.api.PostService;
import app.remote.model.RcodeResultExtra;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

public class TokenRegistrar {

  public final PostService api;

  public final SessionStore store;

  public TokenRegistrar(PostService api, SessionStore store) {
    this.api = api;
    this.store = store;
  }

  /**
   * Only rcode "104" completes; any other value, including null, fails with a CODE_120 error
   * carrying the code and both result texts.
   */
  public static CompletableSource checkRegistrationResult(RcodeResultExtra response) {
    if ("104".equals(response.rcode)) {
      return Completable.complete();
    } else {
      return Completable.error(createLocalized(CODE_120, response.rcode, response.resultEng, response.result));
    }
  }

  public void saveToken(String token) {
    // Stores the token under the fixed key "fcm_token.2"; anything reading it back must use the
    // same key.
    store.writeString("fcm_token.2", token);
  }
}
