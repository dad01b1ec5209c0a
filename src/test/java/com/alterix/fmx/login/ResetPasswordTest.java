/*
 * Tests the three-step password reset. step2 presses forgot-password on the ID/password form,
 * enters the e-mail in step 1 and returns step 2. The first test completes the reset and signs in
 * by user id with the new password. The second shows the wrong-code error on step 2 and the
 * mismatch error on step 3, each without leaving its step.
 */
package com.alterix.fmx.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.AppDriver.backend;
import static support.AppDriver.click;
import static support.AppDriver.next;
import static support.AppDriver.waitForFragment;
import static support.AppDriver.waitUntil;
import static support.LoginSteps.idPasswordForm;
import static support.LoginSteps.loginScreen;
import static support.LoginSteps.session;
import static support.LoginSteps.type;

import android.view.View;

import com.alterix.fmx.WelcomeAdsActivity;
import com.bestv.fmgotablet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Password reset: e-mail (step 1), the code sent to it (step 2), the new password (step 3), the success screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ResetPasswordTest {

    private static DorsafenResetPasswordStep2Fragment step2(LoginActivity login, String email) {
        // The reset starts from the forgot-password button of the ID/password form.
        click(idPasswordForm(login).getView().findViewById(R.id.bt_forgot_password));
        DorsafenResetPasswordStep1Fragment step1 = waitForFragment(login, DorsafenResetPasswordStep1Fragment.class);
        type(step1, R.id.et_email, email);
        click(step1.getView().findViewById(R.id.bt_next));
        return waitForFragment(login, DorsafenResetPasswordStep2Fragment.class);
    }

    @Test
    public void resetPasswordInThreeStepsThenSignInWithTheNewOne() {
        LoginActivity login = loginScreen();
        DorsafenResetPasswordStep2Fragment step2 = step2(login, "sari@fmx.example");
        // This is the backend's current code for the e-mail entered in step 1.
        type(step2, R.id.et_otp, backend().otpFor("sari@fmx.example"));
        click(step2.getView().findViewById(R.id.bt_next));

        DorsafenResetPasswordStep3Fragment step3 = waitForFragment(login, DorsafenResetPasswordStep3Fragment.class);
        type(step3, R.id.et_password, "Sari#2025");
        type(step3, R.id.et_retype_password, "Sari#2025");
        click(step3.getView().findViewById(R.id.bt_next));

        DorsafenResetPasswordSuccessFragment success = waitForFragment(login, DorsafenResetPasswordSuccessFragment.class);
        click(success.getView().findViewById(R.id.bt_back));
        DorsafenLoginFragment form = waitForFragment(login, DorsafenLoginFragment.class);
        // Sign-in uses the user id rather than the e-mail given for the reset; both point to the
        // account whose password was changed.
        form.userId.setText("sari.dewi");
        form.password.setText("Sari#2025");
        click(form.getView().findViewById(R.id.bt_dorsafen_sign_in));
        next(WelcomeAdsActivity.class);
        assertTrue(session().isLoggedIn());
    }

    @Test
    public void wrongCodeAndMismatchedPasswordsAreShownOnTheirStep() {
        LoginActivity login = loginScreen();
        DorsafenResetPasswordStep2Fragment step2 = step2(login, "budi@fmx.example");
        String code = backend().otpFor("budi@fmx.example");
        // This is always a wrong code: "1111" if the real one is "0000", otherwise "0000".
        type(step2, R.id.et_otp, code.equals("0000") ? "1111" : "0000");
        click(step2.getView().findViewById(R.id.bt_next));
        // The error appears after the check answers, so the test waits for it to become visible.
        waitUntil("the inline error", () -> step2.errorMessage.getVisibility() == View.VISIBLE);
        // This text has no final full stop, unlike the OTP login's message.
        assertEquals("The OTP code is wrong", step2.errorMessage.getText().toString());

        // Retyping replaces the wrong code, and the same step then moves on.
        type(step2, R.id.et_otp, code);
        click(step2.getView().findViewById(R.id.bt_next));
        DorsafenResetPasswordStep3Fragment step3 = waitForFragment(login, DorsafenResetPasswordStep3Fragment.class);
        type(step3, R.id.et_password, "Budi#2025");
        // The retyped password differs from the first one in its last two digits.
        type(step3, R.id.et_retype_password, "Budi#2052");
        click(step3.getView().findViewById(R.id.bt_next));
        // The mismatch is checked right after the click with no wait, so it is reported before any
        // request.
        assertEquals("The passwords do not match.", step3.errorMessage.getText().toString());
        // The same step 3 instance is still showing.
        assertEquals(step3, waitForFragment(login, DorsafenResetPasswordStep3Fragment.class));
    }
}
