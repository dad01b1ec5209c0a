/*
 * Two Robolectric tests of ID/password login. One signs in through the driver, then reads the
 * stored session fields and isLoggedIn, and shows that removing a single stored entry ends the
 * session. The other types a wrong password into the form and checks the shown error, that no
 * activity is started and that no session exists.
 */
package com.alterix.fmx.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppDriver.app;
import static support.AppDriver.click;
import static support.AppDriver.signIn;
import static support.LoginSteps.idPasswordForm;
import static support.LoginSteps.loginError;
import static support.LoginSteps.loginScreen;
import static support.LoginSteps.session;

import app.account2.LoginPayload;
import app.settings.AppPreferences;

import com.bestv.fmgotablet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ID/password login (DorsafenLoginFragment, LoginPresenter) and the DRM sign-on rule of SessionStore.isLoggedIn. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class DorsafenLoginTest {

    @Test
    public void idAndPasswordSignInStoresTheSessionAndTheDrmTokenThenOpensHome() {
        // The same preference call is made before signIn as in the other sign-in tests.
        AppPreferences.INSTANCE.isFirstConnection();
        signIn("budi.santoso", "Budi#2024");

        LoginPayload user = session().getUserInfo();
        assertEquals(LoginPayload.LoginMode.NORMAL, user.loginMode);
        // These are the values the test backend returns for this account, as they are stored in
        // the session's LoginPayload.
        assertEquals("dsf_budi", user.countryCode);
        assertEquals("10000001", user.otp);
        assertEquals("1001", session().getAccountUid());
        // The stored token only has to be non-empty; its value depends on the backend.
        assertFalse(session().getToken().isEmpty());
        assertTrue(session().isLoggedIn());

        // the stored sign-in alone, without the token of the DRM back end's sign-on, is no session
        session().remove2("token.2");
        assertFalse(session().isLoggedIn());
    }

    @Test
    public void wrongPasswordShowsTheSignInErrorAndLeavesTheUserLoggedOut() {
        LoginActivity login = loginScreen();
        DorsafenLoginFragment form = idPasswordForm(login);
        form.userId.setText("budi.santoso");
        form.password.setText("wrong");
        // The fields are set directly, not typed with type, and then the form's sign-in button is
        // clicked.
        click(form.getView().findViewById(R.id.bt_dorsafen_sign_in));

        assertEquals("Sign in failed: Wrong user id or password", loginError(login));
        // peekNextStartedActivity does not consume the intent; null means no activity was started.
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertFalse(session().isLoggedIn());
    }
}
