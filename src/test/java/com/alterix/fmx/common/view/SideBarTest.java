package com.alterix.fmx.common.view;

import static org.junit.Assert.assertEquals;
import static support.AppDriver.click;
import static support.HomeSteps.await;
import static support.HomeSteps.gridTitles;
import static support.HomeSteps.menu;
import static support.HomeSteps.pick;
import static support.HomeSteps.poster;
import static support.HomeSteps.shown;
import static support.HomeSteps.text;

import android.view.View;
import android.view.WindowManager;

import app.live.LiveFragment;

import com.alterix.fmx.MainFragment;
import com.bestv.fmgotablet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import support.HomeSteps;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SideBarTest {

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
        assertEquals(View.GONE, home.mVideoContainer.getVisibility());

        // play: the side bar opens and is locked open (mode 2) beside the inline video
        click(synopsis.findViewById(R.id.video_button));
        assertEquals(View.VISIBLE, home.mDMVideoView.getVisibility());
        assertEquals(View.GONE, home.mVideoView.getVisibility());
        assertEquals(2, home.mSideBarLayout.getContentLockMode());
        HomeSteps.awaitFrames(home, "the playback once the side bar opened", () -> keepsScreenOn(home));
        assertEquals(View.VISIBLE, home.mVideoContainer.getVisibility());

        // another main menu: the inline video stops, its container goes and the side bar is free
        menu(home, R.id.live_tv_button, LiveFragment.class);
        assertEquals(View.GONE, home.mVideoContainer.getVisibility());
        assertEquals(0, home.mSideBarLayout.getContentLockMode());
        await("the playback paused", () -> !keepsScreenOn(home));
    }
}
