/*
 * Robolectric tests of the home screen's SideBarLayout. The first plays a DailyMotion item inline
 * from its synopsis and follows three things: the side bar's content lock mode, the video
 * container's visibility and the window's keep-screen-on flag. It then checks that a main menu
 * switch undoes all three. The second works out the side bar's content edge on screen and shows
 * that a tap left of it, which no view takes, does not stop the next tap from reaching the guide
 * synopsis's play button.
 */
package com.alterix.fmx.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppDriver.click;
import static support.HomeSteps.await;
import static support.HomeSteps.gridTitles;
import static support.HomeSteps.menu;
import static support.HomeSteps.pick;
import static support.HomeSteps.poster;
import static support.HomeSteps.shown;
import static support.HomeSteps.text;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import app.live.LiveFragment;

import com.alterix.fmx.MainActivity;
import com.alterix.fmx.MainFragment;
import com.bestv.fmgotablet.R;

import f.h.a.guide.GuideSynopsisFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import support.AppDriver;
import support.GuideSteps;
import support.HomeSteps;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SideBarTest {

    /**
     * FLAG_KEEP_SCREEN_ON on the activity's window serves as the sign that playback is running.
     */
    private static boolean keepsScreenOn(MainFragment home) {
        return (home.getActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void theSideBarIsHeldOpenWhileTheInlineVideoPlaysAndAMenuSwitchStopsIt() {
        MainFragment home = HomeSteps.home();
        pick(home, 0, "DailyMotion");
        await("the DailyMotion grid", () -> gridTitles(home).contains("Weather this week"));
        click(poster(home, "Weather this week"));
        View synopsis = shown(home).getView().findViewById(R.id.fragment_daily_motion_synopsis);
        await("the synopsis", () -> "Weather this week".equals(text(synopsis, R.id.textview_synopsis_title)));
        // Before play, the inline video container is hidden.
        assertEquals(View.GONE, home.mVideoContainer.getVisibility());

        // play: the side bar opens and is locked open (mode 2) beside the inline video
        click(synopsis.findViewById(R.id.video_button));
        // The inline player is mDMVideoView, and the other video view stays gone.
        assertEquals(View.VISIBLE, home.mDMVideoView.getVisibility());
        assertEquals(View.GONE, home.mVideoView.getVisibility());
        assertEquals(2, home.mSideBarLayout.getContentLockMode());
        // The flag is awaited across frames rather than asserted at once, because it follows the
        // side bar opening.
        HomeSteps.awaitFrames(home, "the playback once the side bar opened", () -> keepsScreenOn(home));
        assertEquals(View.VISIBLE, home.mVideoContainer.getVisibility());

        // another main menu: the inline video stops, its container goes and the side bar is free
        menu(home, R.id.live_tv_button, LiveFragment.class);
        assertEquals(View.GONE, home.mVideoContainer.getVisibility());
        assertEquals(0, home.mSideBarLayout.getContentLockMode());
        // The flag clears asynchronously, so the pause is awaited.
        await("the playback paused", () -> !keepsScreenOn(home));
    }

    /**
     * A tap that no view takes, left of the content's edge plus contentOffset, is not the side
     * bar's: the next tap, on the guide synopsis's play button right of the edge, plays (the
     * re-login page, for a locked programme).
     */
    @Test
    public void aTapLeftOfTheContentsEdgeLeavesTheNextTapToTheSynopsis() {
        // This reads AppPreferences.INSTANCE before signIn; the returned value is unused.
        app.settings.AppPreferences.INSTANCE.isFirstConnection();
        MainActivity main = AppDriver.signIn("budi.santoso", "Budi#2024");
        GuideSteps.waitForProgrammes(GuideSteps.openGuide(main));
        GuideSynopsisFragment synopsis = GuideSteps.child(main, GuideSynopsisFragment.class);
        await("the synopsis", () -> synopsis.mRootView.getVisibility() == View.VISIBLE);
        SideBarLayout sideBar = GuideSteps.home(main).mSideBarLayout;
        // The edge is in screen pixels: the side bar's left on screen, plus its first child's left
        // inside it, plus contentOffset. For example, a side bar at 0 with its child at 200 and an
        // offset of 40 gives an edge at 240.
        int edge = HomeSteps.onScreen(sideBar).left + sideBar.getChildAt(0).getLeft() + sideBar.contentOffset;
        Rect poster = HomeSteps.onScreen(synopsis.mVideoPoster);
        // The poster must start more than 10 px left of the edge, so the first tap at poster.left
        // + 5 falls at least 5 px short of it.
        assertTrue("the poster reaches left of the edge", poster.left < edge - 10);

        View window = main.getWindow().getDecorView();
        GuideSteps.tap(window, poster.left + 5, poster.centerY());
        // The play button's centre is measured again just before the tap, so the tap lands on
        // where the button is now.
        GuideSteps.tap(window, HomeSteps.onScreen(synopsis.mVideoButton).centerX(), HomeSteps.onScreen(synopsis.mVideoButton).centerY());
        Intent started = shadowOf(AppDriver.app()).getNextStartedActivity();
        // A started activity proves that the second tap arrived as a click and was not swallowed
        // as a side bar drag.
        assertNotNull("the play button's tap was taken as a drag", started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
    }
}
