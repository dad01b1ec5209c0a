/*
 * Tests when the app sends its push token to the backend. After sign-in, the token arrives keyed
 * by FID. A second registration with the same stored token sends nothing, and a stored token that
 * differs makes onNewToken send it again. With no sign-in, nothing is sent. registerNow runs
 * FirebaseManager.sendToken to completion, so the backend can be checked right after it returns.
 */
package com.alterix.fmx.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static support.AppDriver.backend;
import static support.AppDriver.signIn;
import static support.AppDriver.waitUntil;
import static support.InboxSteps.pushService;

import app.account.service.DeviceRegistrarImpl;
import app.settings.AppPreferences;

import com.alterix.fmx.common.manager.FirebaseManager;
import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PushTokenTest {

    /**
     * This is the key under which the backend stores this device's token; the login tests expect
     * the same value in user.otp.
     */
    private static final String FID = "10000001";

    @Test
    public void signingInRegistersThePushTokenAndANewTokenAgain() {
        AppPreferences.INSTANCE.isFirstConnection();
        signIn("budi.santoso", "Budi#2024");
        // The token is read after sign-in, and the wait below compares the backend's entry with
        // it.
        String token = FirebaseInstanceId.getInstance().getToken();
        waitUntil("the token at the backend", () -> token.equals(backend().pushTokens().get(FID)));

        // the token already registered is not sent again
        backend().pushTokens().clear();
        FirebaseManager.ThisFirebaseMessagingService service = pushService();
        registerNow(service);
        // Nothing is sent, because the registrar's saved token already equals the current one.
        assertNull(backend().pushTokens().get(FID));

        // a token that differs from the one stored is sent (FCM hands out a new one)
        ((DeviceRegistrarImpl) service.apiClient.genre).registrationSource.saveToken("an older token");
        service.onNewToken(token);
        waitUntil("the new token at the backend", () -> token.equals(backend().pushTokens().get(FID)));
    }

    @Test
    public void loggedOutNoTokenIsSent() {
        backend().pushTokens().clear();
        // Without a sign-in, the registration still completes; it just sends nothing.
        registerNow(pushService());
        assertEquals(0, backend().pushTokens().size());
    }

    /** The registration MainFragment makes when it starts, to its end. */
    private static void registerNow(FirebaseManager.ThisFirebaseMessagingService service) {
        // test() subscribes a TestObserver. Once it has terminated, assertComplete fails the test
        // if it ended with an error.
        TestObserver<Void> registration = FirebaseManager.sendToken(service.apiClient).test();
        waitUntil("the registration", registration::isTerminated);
        registration.assertComplete();
    }
}
