package com.alterix.fmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static support.AppDriver.click;
import static support.AppDriver.launch;
import static support.AppDriver.next;
import static support.AppDriver.waitForFragment;
import static support.AppDriver.waitUntil;

import androidx.viewpager.widget.ViewPager;

import app.settings.AppPreferences;

import com.alterix.fmx.first.FragmentFirstConnection;
import com.alterix.fmx.login.LoginActivity;
import com.alterix.fmx.login.OtpLoginFragment;
import com.bestv.fmgotablet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StartTest {

    @Test
    public void loggedOutFirstRunGoesThroughOnboardingToTheLoginScreen() {
        launch();
        IntroActivity intro = next(IntroActivity.class);
        FragmentFirstConnection onboarding = waitForFragment(intro, FragmentFirstConnection.class);
        // the link list was loaded and stored on the way
        assertEquals(support.AppDriver.backend().url() + "/signin/", AppPreferences.INSTANCE.getLink("signin"));

        ViewPager pages = onboarding.getView().findViewById(R.id.ViewPager);
        pages.setCurrentItem(2);
        waitUntil("the last onboarding page", () -> onboarding.getView().findViewById(R.id.FirstItem3_Index01) != null);
        click(onboarding.getView().findViewById(R.id.FirstItem3_Index01));

        next(MainActivity.class);
        LoginActivity login = next(LoginActivity.class);
        OtpLoginFragment otpLogin = waitForFragment(login, OtpLoginFragment.class);
        assertNotNull(otpLogin.getView().findViewById(R.id.et_mobile_or_email));
    }
}
