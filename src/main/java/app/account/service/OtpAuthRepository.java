/*
 * Sends one-time-code and account requests to fixed paths under the given service URL. Each
 * response becomes a Completable or a Single through a check in ErrorStatusValidator. All four
 * methods share one pattern: take a value from z0.Y0, pass it joined with the salt string through
 * z0.U0, and send both in the request body along with the application id string. Each endpoint's
 * response is judged by its own validator method. A null validator throws a NullPointerException
 * before any request is built.
 */
package app.account.service;

import app.content.factory.ErrorStatusValidator;
import app.data.api.SubscriptionApi;
import app.network.api.body.FidTokenBody;
import app.network.api.body.OtpBody;
import app.network.api.body.OtpVerifyBody;
import app.network.api.body.ProviderLoginBody;

import f.d.c.a.j0.a.z0;

public final class OtpAuthRepository implements SubscriptionApi {

    public final ErrorStatusValidator repository;

    public OtpAuthRepository(ErrorStatusValidator accountValidator) {
        this.repository = accountValidator;
    }

    @Override
    public io.reactivex.Completable subscribe(String serviceUrl, String email, String otpCode) {
        ErrorStatusValidator authenticationValidator = repository;
        if (authenticationValidator == null) {
            throw null;
        }
        // request token derived from a fresh value and the shared salt
        String external = z0.Y0();
        String token = z0.U0(external + "SECRET_SALT_PLACEHOLDER");
        OtpBody body = new OtpBody(email, otpCode, "APP_ID_PLACEHOLDER", external, token);
        // serviceUrl is joined directly to the path, so it needs a trailing slash to form a
        // separate path segment. flatMapCompletable lets validateCode118 turn the response into
        // either completion or an error.
        return authenticationValidator.service.postPlayback(serviceUrl + "AcmeID/CheckOTP", body).flatMapCompletable(ErrorStatusValidator::validateCode118);
    }

    @Override
    public io.reactivex.Completable unsubscribe(String serviceUrl, String email) {
        ErrorStatusValidator authenticationValidator = repository;
        if (authenticationValidator == null) {
            throw null;
        }
        String external = z0.Y0();
        String token = z0.U0(external + "SECRET_SALT_PLACEHOLDER");
        FidTokenBody body = new FidTokenBody(email, external, token, "APP_ID_PLACEHOLDER");
        // This request carries only the email with no code. FidTokenBody takes its arguments in a
        // different order from OtpBody, with the application id last.
        return authenticationValidator.service.postSessionInfo(serviceUrl + "AcmeID/RequestOTPviaEmail", body).flatMapCompletable(ErrorStatusValidator::validateCode117);
    }

    @Override
    public io.reactivex.Completable renewSubscription(String serviceUrl, String email, String operatorName, String otpCode) {
        ErrorStatusValidator authenticationValidator = repository;
        if (authenticationValidator == null) {
            throw null;
        }
        String external = z0.Y0();
        String token = z0.U0(external + "SECRET_SALT_PLACEHOLDER");
        OtpVerifyBody body = new OtpVerifyBody(email, operatorName, otpCode, "APP_ID_PLACEHOLDER", external, token);
        // operatorName goes into OtpVerifyBody between the email and the code, and the response is
        // checked by validateCode119.
        return authenticationValidator.service.postDetails(serviceUrl + "AcmeID/ChangePasswordDirect", body).flatMapCompletable(ErrorStatusValidator::validateCode119);
    }

    @Override
    public io.reactivex.Single<String> getSubscriptionToken(String serviceUrl, String channelId) {
        ErrorStatusValidator authenticationValidator = repository;
        if (authenticationValidator == null) {
            throw null;
        }
        String external = z0.Y0();
        String token = z0.U0(external + "SECRET_SALT_PLACEHOLDER");
        // channelId fills the first field of ProviderLoginBody, and two other fields are sent as
        // empty strings.
        ProviderLoginBody body = new ProviderLoginBody(channelId, "", "APP_ID_PLACEHOLDER", "", external, token);
        // flatMap is used here rather than flatMapCompletable because validateChannelResponse
        // yields the String that this method returns.
        return authenticationValidator.service.postBookmarks(serviceUrl + "AcmeID/ForgotPassword_IDKey", body).flatMap(ErrorStatusValidator::validateChannelResponse);
    }
}
