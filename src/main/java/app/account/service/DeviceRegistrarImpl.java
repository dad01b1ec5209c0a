/*
 * Registers the device token passed as urlId with the inbox service when needed. No request is
 * made while the store reports no login, or when urlId already equals the token saved under
 * fcm_token.2. Otherwise the method posts a DeviceLoginBody built from the stored user info and
 * checks the reply with TokenRegistrar.checkRegistrationResult. Only after that succeeds does it
 * save urlId as the stored token, so a later call with the same token skips the post.
 */
package app.account.service;

import io.reactivex.plugins.RxJavaPlugins;
import app.content.factory.TokenRegistrar;
import app.data.api.ActionApi;
import app.network.api.body.DeviceLoginBody;
import f.d.c.a.j0.a.z0;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.completable.CompletablePeek;

/**
 * Implementation of device registrar
 */
public final class DeviceRegistrarImpl implements ActionApi {
    public final TokenRegistrar registrationSource;

    public DeviceRegistrarImpl(TokenRegistrar dataSource) {
        this.registrationSource = dataSource;
    }

    @Override
    public Completable performAction(String appToken, String urlId) {
        String token = urlId;
        TokenRegistrar registrationSource = this.registrationSource;
        Completable result;
        if (!registrationSource.store.isLoggedIn()) {
            result = Completable.complete();
        } else {
            String storedToken = registrationSource.store.readString("fcm_token.2");
            // A null urlId never matches, so when logged in it goes on to post with an empty token
            // value.
            if (urlId != null && urlId.equals(storedToken)) {
                // Token is already registered
                result = Completable.complete();
            } else {
                // One timestamp feeds both the body and the input to z0.U0 with a fixed suffix, so
                // the body carries the timestamp together with the value derived from it.
                String timestamp = z0.Y0();
                String signature = z0.U0(timestamp + "<DEVICE_SALT>");
                // The three body values are read from the stored user info under the field names
                // shown; a null first value is sent as "" and the other two are passed as read.
                String email = registrationSource.store.getUserInfo().appVersion;
                String customerId = registrationSource.store.getUserInfo().otp;
                String subscriberId = registrationSource.store.getUserInfo().language;
                String emailValue = email == null ? "" : email;
                String tokenValue = urlId == null ? "" : token;
                DeviceLoginBody body = new DeviceLoginBody(customerId, subscriberId, emailValue, tokenValue, "Android", "XAPP", "", timestamp, signature);
                // "Inbox/SetDeviceID" is appended directly to appToken, which serves as the
                // address prefix, and no slash is inserted between them.
                Completable request = registrationSource.api.postProfile(appToken + "Inbox/SetDeviceID", body).flatMapCompletable(TokenRegistrar::checkRegistrationResult);
                Action onComplete = () -> registrationSource.saveToken(urlId);
                Consumer<Object> emptyConsumer = Functions.emptyConsumer();
                Action emptyAction = Functions.EMPTY_ACTION;
                ObjectHelper.requireNonNull(emptyConsumer, "onSubscribe is null");
                ObjectHelper.requireNonNull(emptyConsumer, "onError is null");
                ObjectHelper.requireNonNull(onComplete, "onComplete is null");
                ObjectHelper.requireNonNull(emptyAction, "onTerminate is null");
                ObjectHelper.requireNonNull(emptyAction, "onAfterTerminate is null");
                ObjectHelper.requireNonNull(emptyAction, "onDispose is null");
                // Only the completion hook does any work; an error from the post or from the check
                // skips saveToken, leaving the old stored token in place so a later call posts
                // again.
                result = RxJavaPlugins.onAssembly(new CompletablePeek(request, emptyConsumer, emptyConsumer, onComplete, emptyAction, emptyAction, emptyAction));
            }
        }
        return result;
    }
}
