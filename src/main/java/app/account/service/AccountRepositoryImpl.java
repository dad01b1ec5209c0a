/*
 * Handles account and session work: session reads and writes go to dataSource.session, while the
 * network methods post a request body through authService.service or dataSource.api and turn the
 * response into a Completable or Single with a validator from AuthRepository or
 * ProgrammeDetailsRepository. Most network methods build their endpoint the same way, by appending
 * one path segment to the given base url after making sure it ends with a slash. Keep-login is
 * fixed on, and its setter stores nothing.
 */
package app.account.service;

import io.reactivex.plugins.RxJavaPlugins;
import app.account2.CredentialsRequest;
import app.account2.LoginPayload;
import app.account2.TokenRequest;
import app.account.store.SessionStore;
import app.content.factory.AuthRepository;
import app.content.factory.ProgrammeDetailsRepository;
import app.data.api.DrmManager;
import app.log.Logger;
import app.network.api.body.EmailPhoneBody;
import app.network.api.body.FidRequestBody;
import app.network.api.body.MobileNoBody;
import app.network.api.body.OtpRefBody;
import app.network.api.body.OtpRequestBody;
import app.network.api.body.RegisterBody;
import f.d.c.a.j0.a.z0;
import tv.account.model.CustomerProfile;
import tv.account.model.OtpResponse;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.completable.CompletableDefer;
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.observable.ObservableToListSingle;

import java.util.List;
import java.util.concurrent.Callable;

public final class AccountRepositoryImpl implements DrmManager {
    /**
     * Supplies the session store used by the session methods and the api used by logActivity;
     * login and renewLogin also delegate to it.
     */
    public AuthRepository dataSource;
    /**
     * Holds the service used for most posts, plus the validators and mappers applied to their
     * responses.
     */
    public ProgrammeDetailsRepository authService;

    public AccountRepositoryImpl(AuthRepository dataSource, ProgrammeDetailsRepository authService) {
        this.dataSource = dataSource;
        this.authService = authService;
    }

    @Override
    public boolean isLoggedIn() {
        return dataSource.session.isLoggedIn();
    }

    @Override
    public String getToken() {
        return dataSource.session.getToken();
    }

    @Override
    public LoginPayload getUserInfo() {
        return dataSource.session.getUserInfo();
    }

    @Override
    public boolean isKeepLogin() {
        // Keep-login is always enabled
        return true;
    }

    @Override
    public void setKeepLogin(boolean enable) {
        // Keep-login cannot be switched off, so there is nothing to store
    }

    @Override
    public long getLastLoginTime() {
        SessionStore sessionStore = dataSource.session;
        long lastLoginTime;
        try {
            // If the read or the parse throws, for example for text that is not a decimal long,
            // the error is logged and -1 is returned, so -1 means no usable stored time.
            lastLoginTime = Long.parseLong(sessionStore.readString("last_login_time.2"));
        } catch (Exception e) {
            Logger.error("SecureStorage", e, "");
            lastLoginTime = -1L;
        }
        return lastLoginTime;
    }

    @Override
    public void setLastLoginTime(long time) {
        // Stored as the decimal string that getLastLoginTime parses back with Long.parseLong; for
        // example, 42 is written as "42".
        dataSource.session.writeString("last_login_time.2", Long.toString(time));
    }

    @Override
    public void clearSession() {
        SessionStore sessionStore = dataSource.session;
        // Removes seven keys, including last_login_time.2 used above and fcm_token.2, the key that
        // DeviceRegistrarImpl compares against before it registers a device token.
        sessionStore.remove2("last_login_time.2");
        sessionStore.remove2("context_account_uid.2");
        sessionStore.remove2("context_user_uid.2");
        sessionStore.remove2("token.2");
        sessionStore.remove2("user_info.2");
        sessionStore.remove2("is_keep_login.2");
        sessionStore.remove2("fcm_token.2");
    }

    @Override
    public Completable loginWithFirstId(String url, String email, String memberId, String token) {
        // Only the email goes into the body; memberId and token are not posted here but are passed
        // with the response to authService.trackEvent, whose Completable decides the outcome.
        FidRequestBody body = new FidRequestBody("", email, "XAPP");
        String endpoint = (url.charAt(url.length() - 1) != '/' ? url + "/" : url) + "getFirstIdDetail";
        return authService.service.postDevice(endpoint, body)
                .flatMapCompletable(response -> authService.trackEvent(email, memberId, token, response));
    }

    @Override
    public Completable logActivity(String url, String appToken) {
        // The same timestamp string is sent as-is and is also given to z0.U0 with a fixed suffix,
        // and that result goes out as the signature argument.
        String timestamp = z0.X0();
        String signature = z0.U0(timestamp + "<ACTIVITY_LOG_SALT>");
        // Requires the session to hold user info, since a null result throws NullPointerException
        // on the next line before any stream exists; a null account is allowed and sends null for
        // both the account id and the name.
        LoginPayload userInfo = dataSource.session.getUserInfo();
        LoginPayload.AccountInfo context = userInfo.account;
        String endpoint = (url.charAt(url.length() - 1) != '/' ? url + "/" : url) + "XAPPActivityLog";
        return dataSource.api.sendOtpVerify(endpoint, userInfo.deviceModel, context == null ? null : context.accountId,
                context != null ? context.accountName : null, appToken, timestamp, signature)
                .flatMapCompletable(AuthRepository::checkFirstIdResult);
    }

    @Override
    public Completable login(String url, String token, String email, String password) {
        // The value from checkLogin is discarded and only its success matters; getFirstIdDetail is
        // built immediately as the argument but is subscribed only after checkLogin succeeds, so a
        // failed check skips it and fails the whole login.
        return dataSource.checkLogin(url, token, email).ignoreElement().andThen(dataSource.getFirstIdDetail(url, token, email, password, false));
    }

    @Override
    public Completable loginWithOtp(String url, String token, String email, String otp) {
        OtpRefBody body = new OtpRefBody("", token, email, otp, "XAPP");
        String endpoint = (url.charAt(url.length() - 1) != '/' ? url + "/" : url) + "loginEmailPhoneOTP";
        return authService.service.postAccount(endpoint, body).flatMapCompletable(ProgrammeDetailsRepository::validateCode110);
    }

    @Override
    public Single<TokenRequest> requestOtp(String url, String email) {
        // The fixed "0" and "4" fields go out unchanged with every OTP request.
        OtpRequestBody body = new OtpRequestBody("", email, "0", "4", "XAPP");
        String endpoint = (url.charAt(url.length() - 1) != '/' ? url + "/" : url) + "requestOTP";
        // validateCode109 runs first, and whatever it emits is cast to OtpResponse before mapping,
        // so a value of any other type ends the Single with ClassCastException.
        return authService.service.postSubscription(endpoint, body)
                .flatMap(ProgrammeDetailsRepository::validateCode109)
                .map(response -> authService.toProgrammeDetails((OtpResponse) response));
    }

    @Override
    public Completable renewLogin(String url, String token) {
        // Deferred so that dataSource.refreshLogin runs again on each subscription rather than
        // once when renewLogin is called; resubscribing, as a retry does, repeats the refresh.
        Callable callable = () -> dataSource.refreshLogin(url, token);
        ObjectHelper.requireNonNull(callable, "completableSupplier");
        return RxJavaPlugins.onAssembly(new CompletableDefer(callable));
    }

    @Override
    public Completable checkUser(String url, String email) {
        EmailPhoneBody body = new EmailPhoneBody("", "XAPP", email);
        String endpoint = (url.charAt(url.length() - 1) != '/' ? url + "/" : url) + "checkUserEmailPhone";
        return authService.service.postAccountInfo(endpoint, body).flatMapCompletable(ProgrammeDetailsRepository::validateCode107);
    }

    @Override
    public Completable register(String url, String email, String mobile, String otp, String password) {
        RegisterBody body = new RegisterBody("", email, mobile, otp, password, "XAPP");
        String endpoint = (url.charAt(url.length() - 1) != '/' ? url + "/" : url) + "registerNewPublicUser";
        return authService.service.postUser(endpoint, body).flatMapCompletable(ProgrammeDetailsRepository::validateCode108);
    }

    @Override
    public Single<List<CredentialsRequest>> getAccountsByMobile(String url, String mobile) {
        MobileNoBody body = new MobileNoBody("", mobile, "XAPP");
        String endpoint = (url.charAt(url.length() - 1) != '/' ? url + "/" : url) + "getFirstIdListByMobile";
        // The service returns one Single holding the whole profile list; the steps below flatten
        // it into single profiles, convert each one with authService.toChannelDetails in list
        // order, and gather them back into one list.
        Single profileList = authService.service.postContentList(endpoint, body);
        Function toObservable = (Function<List, Observable>) Observable::fromIterable;
        ObjectHelper.requireNonNull(toObservable, "mapper is null");
        Observable profiles = RxJavaPlugins.onAssembly(new SingleFlatMapObservable<>(profileList, toObservable));
        Function toCredentials = (Function<CustomerProfile, CredentialsRequest>) profile -> authService.toChannelDetails(profile);
        ObjectHelper.requireNonNull(toCredentials, "mapper is null");
        Observable credentials = RxJavaPlugins.onAssembly(new ObservableMap<>(profiles, toCredentials));
        // 16 is only the starting capacity of the result list, not a limit; an empty profile list
        // yields an empty result list.
        ObjectHelper.verifyPositive(16, "capacityHint");
        return RxJavaPlugins.onAssembly(new ObservableToListSingle<>(credentials, 16));
    }
}
