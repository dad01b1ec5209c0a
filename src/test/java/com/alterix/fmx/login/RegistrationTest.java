/*
 * Tests registration starting from the OTP login screen. form enters an unregistered e-mail or
 * phone, checks the prompt's message and opens the form. fill types all five fields and then
 * presses register. One test completes registration and then signs in through the ID/password form
 * with the new credentials. The other goes through each field check in turn, then a server refusal
 * that leaves the form showing.
 */
package com.alterix.fmx.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.AppDriver.click;
import static support.AppDriver.next;
import static support.AppDriver.waitForFragment;
import static support.AppDriver.waitUntil;
import static support.LoginSteps.idPasswordForm;
import static support.LoginSteps.loginScreen;
import static support.LoginSteps.session;
import static support.LoginSteps.text;
import static support.LoginSteps.type;

import com.alterix.fmx.WelcomeAdsActivity;
import com.bestv.fmgotablet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Registration: the prompt for an unknown e-mail or phone, the form, and the done screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class RegistrationTest {

    /** From the login screen, an unknown e-mail or phone leads to the registration prompt; Register opens the form. */
    private static RegistrationFragment form(LoginActivity login, String unknown) {
        // An unknown contact is entered in step 1 of the OTP login; instead of step 2, the prompt
        // appears.
        OtpLoginFragment step1 = waitForFragment(login, OtpLoginFragment.class);
        type(step1, R.id.et_mobile_or_email, unknown);
        click(step1.getView().findViewById(R.id.bt_login));
        RegistrationAskFragment ask = waitForFragment(login, RegistrationAskFragment.class);
        // The message embeds the typed text exactly, followed by the fixed help-line sentence.
        assertEquals(unknown + " is not registered yet. Register now, or call 0800123456.",
                text(ask, R.id.tv_registration_info_message));
        click(ask.getView().findViewById(R.id.bt_go_registration));
        return waitForFragment(login, RegistrationFragment.class);
    }

    /**
     * Every call retypes all five fields in order and presses register, so each call replaces the
     * previous values.
     */
    private static void fill(RegistrationFragment form, String name, String email, String password, String again, String mobile) {
        type(form, R.id.et_registration_fullname, name);
        type(form, R.id.et_registration_email, email);
        type(form, R.id.et_registration_password, password);
        type(form, R.id.et_registration_password_re, again);
        type(form, R.id.et_registration_mobile_number, mobile);
        click(form.getView().findViewById(R.id.bt_do_registration));
    }

    @Test
    public void unknownUserRegistersAndThenSignsInWithTheFormsEmailAndPassword() {
        LoginActivity login = loginScreen();
        RegistrationFragment form = form(login, "dewi@fmx.example");
        // Both password fields match, so the local checks pass and the request goes to the server.
        fill(form, "Dewi Lestari", "dewi@fmx.example", "Dewi#2024", "Dewi#2024", "081311112222");

        RegistrationCompleteFragment done = waitForFragment(login, RegistrationCompleteFragment.class);
        // The done message repeats the e-mail typed into the form.
        assertEquals("Your registration is done. We sent a message to dewi@fmx.example.",
                text(done, R.id.tv_registration_info_message_line1));
        click(done.getView().findViewById(R.id.bt_close_registration));

        // the new user signs in with the e-mail and password of the form
        DorsafenLoginFragment signIn = idPasswordForm(login);
        signIn.userId.setText("dewi@fmx.example");
        signIn.password.setText("Dewi#2024");
        click(signIn.getView().findViewById(R.id.bt_dorsafen_sign_in));
        next(WelcomeAdsActivity.class);
        // The full name typed into the form comes back in the session's osVersion field.
        assertEquals("Dewi Lestari", session().getUserInfo().osVersion);
        assertTrue(session().isLoggedIn());
    }

    @Test
    public void formChecksEachFieldAndShowsTheServersRefusal() {
        LoginActivity login = loginScreen();
        // Here the prompt is reached with a phone number; the form's mobile field is still typed
        // separately.
        RegistrationFragment form = form(login, "081399998888");

        // Each fill fixes the previous fault and brings in the next, so each message belongs to
        // one check. An empty name comes first.
        fill(form, "", "rudi@fmx.example", "Rudi#2024", "Rudi#2024", "081399998888");
        assertEquals("Enter your full name.", form.errorMessage.getText().toString());
        // An e-mail with no @ fails the address check.
        fill(form, "Rudi", "rudi", "Rudi#2024", "Rudi#2024", "081399998888");
        assertEquals("Enter a valid e-mail address.", form.errorMessage.getText().toString());
        // The retyped password differs only in its last digit.
        fill(form, "Rudi", "rudi@fmx.example", "Rudi#2024", "Rudi#2025", "081399998888");
        assertEquals("The passwords do not match.", form.errorMessage.getText().toString());
        // A four-digit mobile number is rejected as too short.
        fill(form, "Rudi", "rudi@fmx.example", "Rudi#2024", "Rudi#2024", "0813");
        assertEquals("The mobile number is too short.", form.errorMessage.getText().toString());

        // a phone number that is already registered: the server refuses and the form stays
        fill(form, "Rudi", "rudi@fmx.example", "Rudi#2024", "Rudi#2024", "081234567890");
        // The refusal arrives asynchronously, so the test waits for any error text before
        // comparing it.
        waitUntil("the server's refusal", () -> form.errorMessage.getText().length() > 0);
        assertEquals("The e-mail address or phone number is already registered.", form.errorMessage.getText().toString());
        // The same fragment instance is still showing, so the refusal did not navigate away.
        assertEquals(form, waitForFragment(login, RegistrationFragment.class));
    }
}
