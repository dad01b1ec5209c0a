/*
 * Tests the two-step OTP login through its fragments. requestOtp fills step 1 and returns step 2
 * once it shows. validate types a code and presses validate, and backend().otpFor supplies the
 * code that should pass. The tests cover an e-mail sign-in ending in WelcomeAdsActivity, a wrong
 * code plus the resend countdown advanced by the main looper clock, and a phone number linked to
 * several first ids where the user picks one from a list.
 */
package com.alterix.fmx.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppDriver.app;
import static support.AppDriver.backend;
import static support.AppDriver.click;
import static support.AppDriver.next;
import static support.AppDriver.waitForFragment;
import static support.AppDriver.waitUntil;
import static support.LoginSteps.loginScreen;
import static support.LoginSteps.mainThreadRxOnLooperClock;
import static support.LoginSteps.session;
import static support.LoginSteps.text;
import static support.LoginSteps.type;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.account2.LoginPayload;

import com.alterix.fmx.WelcomeAdsActivity;
import com.bestv.fmgotablet.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** OTP login: step 1 (OtpLoginFragment) and step 2 (OtpInputFragment, FirstIdListDialog), ending in the welcome ads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class OtpLoginTest {

    /** Step 1: types the e-mail or phone and asks for the code; step 2 opens. */
    private static OtpInputFragment requestOtp(LoginActivity login, String emailOrPhone) {
        // The test waits for step 1 to show before typing into it.
        OtpLoginFragment step1 = waitForFragment(login, OtpLoginFragment.class);
        type(step1, R.id.et_mobile_or_email, emailOrPhone);
        click(step1.getView().findViewById(R.id.bt_login));
        // Step 2 is returned only once it shows, so callers can read its views at once.
        return waitForFragment(login, OtpInputFragment.class);
    }

    private static void validate(OtpInputFragment step2, String code) {
        type(step2, R.id.et_otp, code);
        click(step2.getView().findViewById(R.id.bt_otp_validate));
    }

    @Test
    public void emailOtpLoginSignsOnAndOpensTheWelcomeAds() {
        LoginActivity login = loginScreen();
        OtpLoginFragment step1 = waitForFragment(login, OtpLoginFragment.class);
        // Typing alone, with no click, is enough to show the inline error for invalid input.
        type(step1, R.id.et_mobile_or_email, "not an address");
        assertEquals(View.VISIBLE, step1.errorMessage.getVisibility());

        OtpInputFragment step2 = requestOtp(login, "budi@fmx.example");
        assertEquals("budi@fmx.example", text(step2, R.id.tv_email_or_phone_number));
        // The reference shown under the code starts with REF; the resend test later detects a new
        // code by this reference changing.
        assertTrue(text(step2, R.id.tv_otp_ref).startsWith("REF"));
        // The code is read from the backend after it was requested, so it is the current one.
        validate(step2, backend().otpFor("budi@fmx.example"));

        next(WelcomeAdsActivity.class);
        LoginPayload user = session().getUserInfo();
        // An OTP login is stored as LoginMode.OTP, whereas the password form stores NORMAL.
        assertEquals(LoginPayload.LoginMode.OTP, user.loginMode);
        assertEquals("10000001", user.otp);
        assertEquals("1001", session().getAccountUid());
        assertTrue(session().isLoggedIn());
    }

    @Test
    public void wrongCodeIsRefusedAndTheResendLinkCountsDownFromTheLinkSetting() {
        // This is set before the screen opens so that the countdown follows the looper time
        // advanced by idleFor below.
        mainThreadRxOnLooperClock();
        LoginActivity login = loginScreen();
        OtpInputFragment step2 = requestOtp(login, "sari@fmx.example");
        String first = backend().otpFor("sari@fmx.example");
        // otpresendtime is 60 in the link list
        assertEquals("Resend code(60)", text(step2, R.id.tv_resend_otp));
        // While the count runs, the resend link cannot be clicked.
        assertFalse(step2.resend.isClickable());

        // This always gives a code that differs from the real one: "1111" if the real code is
        // "0000", otherwise "0000".
        validate(step2, first.equals("0000") ? "1111" : "0000");
        waitUntil("the inline error", () -> step2.otpError.getVisibility() == View.VISIBLE);
        assertEquals("The OTP code is wrong.", step2.otpError.getText().toString());
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertFalse(session().isLoggedIn());

        // 30 seconds of looper time take the count from 60 to 30. Another 30 seconds reach zero,
        // where the number disappears and the link becomes clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("Resend code(30)", text(step2, R.id.tv_resend_otp));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("Resend code", text(step2, R.id.tv_resend_otp));
        assertTrue(step2.resend.isClickable());

        // The old reference is kept so the wait below can detect the new code by a changed
        // reference.
        String firstRef = text(step2, R.id.tv_otp_ref);
        click(step2.resend);
        waitUntil("a new code", () -> !text(step2, R.id.tv_otp_ref).equals(firstRef));
        // Resending starts the lockout again.
        assertFalse(step2.resend.isClickable());
        // The code is fetched after the resend, so the newly sent code is the one validated.
        validate(step2, backend().otpFor("sari@fmx.example"));
        next(WelcomeAdsActivity.class);
        assertTrue(session().isLoggedIn());
    }

    @Test
    public void phoneWithSeveralFirstIdsLetsTheUserChooseOne() {
        LoginActivity login = loginScreen();
        OtpInputFragment step2 = requestOtp(login, "081298765432");
        validate(step2, backend().otpFor("081298765432"));

        // For this phone number, validating opens a chooser instead of going straight to the
        // welcome ads.
        FirstIdListDialog chooser = waitForFragment(login, FirstIdListDialog.class);
        ListView rows = chooser.getView().findViewById(R.id.lv_first_id_list);
        assertEquals(2, rows.getAdapter().getCount());
        // Each row reads first id, " - ", then e-mail.
        assertEquals("10000002 - sari@fmx.example", rows.getAdapter().getItem(0));
        assertEquals("10000003 - family@fmx.example", rows.getAdapter().getItem(1));
        // The looper is idled after the click so its handling runs before the next activity is
        // checked.
        shadowOf(rows).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();

        next(WelcomeAdsActivity.class);
        // The chosen row's id, 10000003, ends up in the session together with account uid 1003.
        assertEquals("10000003", session().getUserInfo().otp);
        assertEquals("1003", session().getAccountUid());
        assertTrue(session().isLoggedIn());
    }
}
