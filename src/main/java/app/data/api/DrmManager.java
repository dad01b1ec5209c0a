/*
 * Declares the sign-in contract: Completable flows to log in plainly, with a first id or with an
 * OTP, and to register, renew, check a user or log activity, mostly taking content and provider
 * ids. It also declares Single lookups for an OTP request and for accounts by mobile, plus
 * synchronous access to the user info, token, last login time and keep-login flag. clearSession is
 * the void method for dropping session state, and the interface itself enforces no call order.
 */
package app.data.api;

import app.account2.CredentialsRequest;
import app.account2.LoginPayload;
import app.account2.TokenRequest;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface DrmManager {
    Completable loginWithFirstId(String contentId, String providerId, String payload, String extra);

    LoginPayload getUserInfo();

    String getToken();

    long getLastLoginTime();

    Single<TokenRequest> requestOtp(String contentId, String providerId);

    Single<List<CredentialsRequest>> getAccountsByMobile(String contentId, String providerId);

    Completable login(String contentId, String providerId, String payload, String extra);

    boolean isLoggedIn();

    boolean isKeepLogin();

    Completable logActivity(String contentId, String providerId);

    Completable register(String contentId, String providerId, String payload, String extra, String token);

    Completable renewLogin(String contentId, String providerId);

    Completable checkUser(String contentId, String providerId);

    void clearSession();

    void setLastLoginTime(long window);

    void setKeepLogin(boolean onOff);

    Completable loginWithOtp(String contentId, String providerId, String payload, String extra);
}
