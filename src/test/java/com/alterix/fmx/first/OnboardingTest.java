/*
 * A Robolectric test of the onboarding ViewPager. Starting from page 0, each page's button moves
 * one page forward, checked with getCurrentItem. The last page's button leaves for MainActivity
 * and then the OTP login screen.
 */
package com.alterix.fmx.first;

import static org.junit.Assert.assertEquals;
import static support.AppDriver.click;
import static support.AppDriver.launch;
import static support.AppDriver.next;
import static support.AppDriver.waitForFragment;
import static support.AppDriver.waitUntil;

import androidx.viewpager.widget.ViewPager;

import com.alterix.fmx.IntroActivity;
import com.alterix.fmx.MainActivity;
import com.alterix.fmx.login.LoginActivity;
import com.alterix.fmx.login.OtpLoginFragment;
import com.bestv.fmgotablet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The onboarding pages of the first run (FragmentFirstConnection): each page's button, then start → login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class OnboardingTest {

    @Test
    public void pageButtonsStepThroughThePagesAndStartOpensTheLoginScreen() {
        launch();
        IntroActivity intro = next(IntroActivity.class);
        FragmentFirstConnection onboarding = waitForFragment(intro, FragmentFirstConnection.class);
        ViewPager pages = onboarding.getView().findViewById(R.id.ViewPager);
        assertEquals(0, pages.getCurrentItem());

        // The first page's button can be found at once. The later buttons exist only after their
        // page is created, hence the waits.
        click(onboarding.getView().findViewById(R.id.Btn_Index01));
        assertEquals(1, pages.getCurrentItem());
        waitUntil("the second page", () -> onboarding.getView().findViewById(R.id.FirstItem2_Index01) != null);
        click(onboarding.getView().findViewById(R.id.FirstItem2_Index01));
        assertEquals(2, pages.getCurrentItem());
        waitUntil("the last page", () -> onboarding.getView().findViewById(R.id.FirstItem3_Index01) != null);
        click(onboarding.getView().findViewById(R.id.FirstItem3_Index01));

        // MainActivity starts first, and LoginActivity follows it because no one is signed in.
        next(MainActivity.class);
        LoginActivity login = next(LoginActivity.class);
        waitForFragment(login, OtpLoginFragment.class);
    }
}
