/*
 * Validates account-service responses and maps them to request models. The static validateCode
 * methods and trackEvent treat a result of "1" as success; otherwise they raise an ApiException
 * with that method's code plus resultCode, descEn and descId. trackEvent is the only method that
 * writes state: on success it stores user info built by LoginMapper from the response and the
 * caller's username, pin and token. toChannelDetails and toProgrammeDetails copy profile and OTP
 * fields into CredentialsRequest and TokenRequest, with null strings becoming empty ones.
 */
package app.content.factory;

import app.account.store.SessionStore;
import app.account2.CredentialsRequest;
import app.account2.TokenRequest;
import app.network.api.AccountService;
import app.push.error.ApiException;
import app.push.mapper.LoginMapper;
import tv.account.model.AccountResponse;
import tv.account.model.BasicResponse;
import tv.account.model.CustomerProfile;
import tv.account.model.CustomerResponse;
import tv.account.model.FidResponse;
import tv.account.model.OtpResponse;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

public final class ProgrammeDetailsRepository {
    public AccountService service;
    public SessionStore eventTracker;
    public LoginMapper detailsMapper;

    public ProgrammeDetailsRepository(AccountService service, SessionStore eventTracker, LoginMapper detailsMapper) {
        this.service = service;
        this.eventTracker = eventTracker;
        this.detailsMapper = detailsMapper;
    }

    /**
     * The literal is compared against result, so a null result fails with CODE_107 instead of
     * throwing; resultCode, not result, is the value passed into the error.
     */
    public static CompletableSource validateCode107(CustomerResponse response) {
        return "1".equals(response.result) ? Completable.complete() : Completable.error(ApiException.createLocalized(ApiException.ApiCode.CODE_107, response.resultCode, response.descEn, response.descId));
    }

    public static CompletableSource validateCode110(BasicResponse result) {
        return "1".equals(result.result) ? Completable.complete() : Completable.error(ApiException.createLocalized(ApiException.ApiCode.CODE_110, result.resultCode, result.descEn, result.descId));
    }

    public static CompletableSource validateCode108(FidResponse details) {
        return "1".equals(details.result) ? Completable.complete() : Completable.error(ApiException.createLocalized(ApiException.ApiCode.CODE_108, details.resultCode, details.descEn, details.descId));
    }

    /**
     * Unlike the Completable checks, success re-emits the whole OtpResponse so a caller can keep
     * mapping it, for example with toProgrammeDetails.
     */
    public static SingleSource validateCode109(OtpResponse profile) {
        if ("1".equals(profile.result)) {
            return Single.just(profile);
        }
        return Single.error(ApiException.createLocalized(ApiException.ApiCode.CODE_109, profile.resultCode, profile.descEn, profile.descId));
    }

    /**
     * Fails with CODE_112 before touching the session store, so a rejected account leaves the
     * stored user info as it was.
     */
    public CompletableSource trackEvent(final String username, final String pin, final String token, AccountResponse account) {
        if (!"1".equals(account.result)) {
            return Completable.error(ApiException.createLocalized(ApiException.ApiCode.CODE_112, account.resultCode, account.descEn, account.descId));
        }
        eventTracker.setUserInfo(detailsMapper.mapOtpResponse(account, username, pin, token));
        return Completable.complete();
    }

    /**
     * Mapping is by position: customerId, username, email, fullName and lastSignIn fill the
     * constructor slots after the leading false, in that order, and the last argument is null.
     */
    public CredentialsRequest toChannelDetails(CustomerProfile profile) {
        String customerId = profile.customerId;
        String safeCustomerId = customerId == null ? "" : customerId;
        String name = profile.username;
        String safeName = name == null ? "" : name;
        String email = profile.email;
        String safeEmail = email == null ? "" : email;
        String phone = profile.fullName;
        String safePhone = phone == null ? "" : phone;
        String address = profile.lastSignIn;
        String safeAddress = address == null ? "" : address;
        return new CredentialsRequest(false, safeCustomerId, safeName, safeEmail, safePhone, safeAddress, null);
    }

    /**
     * success is computed from result, but a value other than "1" does not make this fail; it
     * still builds a TokenRequest with success false. otp and otpRef go in as the second and third
     * arguments, and customerId as the fourth.
     */
    public TokenRequest toProgrammeDetails(OtpResponse result) {
        boolean success = "1".equals(result.result);
        String subscriberId = result.customerId;
        String safeSubscriberId = subscriberId == null ? "" : subscriberId;
        String accessToken = result.otp;
        String safeAccessToken = accessToken == null ? "" : accessToken;
        String refreshToken = result.otpRef;
        String safeRefreshToken = refreshToken == null ? "" : refreshToken;
        return new TokenRequest(success, safeAccessToken, safeRefreshToken, safeSubscriberId, null);
    }
}
