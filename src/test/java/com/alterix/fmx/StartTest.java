/*
 * Robolectric tests of the app's start. The first follows a logged-out first launch through the
 * intro's onboarding pages to the OTP login screen. The others cover the phone-state permission
 * check at launch without a real dialog: answerPermissionDialog takes the permission-request
 * intent the activity started and returns a result as the system would. This lets each step of
 * PermissionCheckActivity's flow run in order: a denial with a rationale asks again, a denial
 * without one opens the app's settings, and a grant leads to IntroActivity.
 */
package com.alterix.fmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static support.AppDriver.click;
import static support.AppDriver.launch;
import static support.AppDriver.next;
import static support.AppDriver.waitForFragment;
import static support.AppDriver.waitUntil;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.viewpager.widget.ViewPager;

import app.settings.AppPreferences;

import com.alterix.fmx.first.FragmentFirstConnection;
import com.alterix.fmx.login.LoginActivity;
import com.alterix.fmx.login.OtpLoginFragment;
import com.bestv.fmgotablet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StartTest {

    @Test
    public void loggedOutFirstRunGoesThroughOnboardingToTheLoginScreen() {
        // launch starts the app; each next call then expects the given activity class to be the
        // next one started.
        launch();
        IntroActivity intro = next(IntroActivity.class);
        FragmentFirstConnection onboarding = waitForFragment(intro, FragmentFirstConnection.class);
        // the link list was loaded and stored on the way
        assertEquals(support.AppDriver.backend().url() + "/signin/", AppPreferences.INSTANCE.getLink("signin"));

        ViewPager pages = onboarding.getView().findViewById(R.id.ViewPager);
        // This jumps straight to the third page, index 2. Its button exists only once that page is
        // created, hence the wait.
        pages.setCurrentItem(2);
        waitUntil("the last onboarding page", () -> onboarding.getView().findViewById(R.id.FirstItem3_Index01) != null);
        click(onboarding.getView().findViewById(R.id.FirstItem3_Index01));

        // MainActivity comes between the intro and the login screen. The login screen follows
        // because no user is signed in.
        next(MainActivity.class);
        LoginActivity login = next(LoginActivity.class);
        OtpLoginFragment otpLogin = waitForFragment(login, OtpLoginFragment.class);
        assertNotNull(otpLogin.getView().findViewById(R.id.et_mobile_or_email));
    }

    @Test
    public void aPhonePermissionRefusedOnceIsAskedForAgainAndAGrantGoesOnToTheIntro() {
        // The call is made only to start the backend before the launcher is built; its return
        // value is unused.
        support.AppDriver.backend();
        String phone = Manifest.permission.READ_PHONE_STATE;
        // With shouldShowRequestPermissionRationale true, a denial is one the user can still take
        // back, so the activity asks again.
        shadowOf(support.AppDriver.app().getPackageManager()).setShouldShowRequestPermissionRationale(phone, true);
        PermissionCheckActivity launcher = Robolectric.buildActivity(PermissionCheckActivity.class).setup().get();

        answerPermissionDialog(launcher, phone, PackageManager.PERMISSION_DENIED);
        // The second permission request is only peeked here, so answerPermissionDialog can still
        // take it with getNextStartedActivity.
        waitUntil("the permission asked for again", () -> shadowOf(support.AppDriver.app()).peekNextStartedActivity() != null);
        // The grant is set on the app before the answer arrives, so any recheck of the permission
        // by the activity sees it granted.
        shadowOf(support.AppDriver.app()).grantPermissions(phone);
        answerPermissionDialog(launcher, phone, PackageManager.PERMISSION_GRANTED);
        next(IntroActivity.class);
    }

    @Test
    public void aPhonePermissionRefusedForGoodOpensTheAppsSettingsAndAGrantThereGoesOnToTheIntro() {
        support.AppDriver.backend();
        String phone = Manifest.permission.READ_PHONE_STATE;
        // No rationale is set, so the denial reads as a refusal for good.
        PermissionCheckActivity launcher = Robolectric.buildActivity(PermissionCheckActivity.class).setup().get();

        answerPermissionDialog(launcher, phone, PackageManager.PERMISSION_DENIED);
        waitUntil("the app's settings opened", () -> shadowOf(support.AppDriver.app()).peekNextStartedActivity() != null);
        Intent settings = shadowOf(support.AppDriver.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // the launcher waits for the user to come back from the settings
        assertFalse(launcher.isFinishing());
        shadowOf(support.AppDriver.app()).grantPermissions(phone);
        // Coming back from the settings screen arrives as a result for the settings intent. The
        // permission granted in the meantime lets the flow go on.
        shadowOf(launcher).receiveResult(settings, Activity.RESULT_CANCELED, null);
        next(IntroActivity.class);
    }

    /** Answers the system's permission dialog, which the activity started, as the system does. */
    private static void answerPermissionDialog(Activity activity, String permission, int result) {
        Intent dialog = shadowOf(support.AppDriver.app()).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, dialog.getAction());
        // The names and results arrays hold one entry each and pair up by index, as the
        // PackageManager extras require.
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }
}
