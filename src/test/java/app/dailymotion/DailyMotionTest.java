/*
 * Covers the DailyMotion section in a landscape tablet layout: the channel row and the first
 * channel's videos, paging of the video grid, the synopsis of a picked video, inline playback with
 * the full-screen toggle and BACK, and the stand-alone player activity. The player page's events
 * are fired through DmSteps, so playback start, full screen and end are driven by the test.
 */
package app.dailymotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppDriver.click;
import static support.AppDriver.waitUntil;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;

import app.media.model.MediaContent;
import app.player.FullscreenDisabledWebView;

import com.alterix.fmx.MainFragment;
import com.alterix.fmx.player.DailyMotionPlayerFragment;
import com.alterix.fmx.player.PlayerActivity;
import com.alterix.fmx.synopsis.DailyMotionSynopsisFragment;
import com.alterix.fmx.synopsis.DailyMotionVideoViewFragment;
import com.bestv.fmgotablet.R;
import com.dailymotion.android.player.sdk.PlayerWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import support.AppDriver;
import support.BrowseSteps;
import support.DmSteps;
import support.HomeSteps;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class DailyMotionTest {

    @Test
    public void dailyMotionCategoryShowsTheChannelsAndTheFirstChannelsVideos() {
        // Opens the section and returns its grid; the hosting MainFragment is the grid's parent.
        DailyMotionFragment grid = DmSteps.openDailyMotion();
        MainFragment home = (MainFragment) grid.getParentFragment();
        // the channel row lists the DailyMotion channels; the first one is picked
        assertTrue(((RadioButton) DmSteps.menuItem(home, "News")).isChecked());
        assertNotNull(DmSteps.menuItem(home, "Archive"));
        // The News channel has three videos, so a single short page ends the list.
        waitUntil("the News videos", () -> grid.mRecyclerView.getChildCount() == 3);
        assertEquals("Morning headlines", DmSteps.title(grid.mRecyclerView.getChildAt(0)));
        assertEquals("City traffic report", DmSteps.title(grid.mRecyclerView.getChildAt(2)));
    }

    @Test
    public void theGridLoadsAChannelAHundredVideosAtATimeUntilAShortPage() {
        DailyMotionFragment news = DmSteps.openDailyMotion();
        MainFragment home = (MainFragment) news.getParentFragment();
        click(DmSteps.menuItem(home, "Archive"));
        DailyMotionFragment grid = BrowseSteps.waitForChild(home, DailyMotionFragment.class);
        // Pages hold 100 videos, so the first load stops at 100.
        waitUntil("the first page", () -> grid.adapter.getItemCount() == 100);

        // within 50 (the prefetch distance) of the page's end, the next page comes
        grid.mRecyclerView.scrollToPosition(60);
        // 150 means the second page brought 50 videos, fewer than 100.
        waitUntil("the second page", () -> grid.adapter.getItemCount() == 150);
        // Index 100 is the first item of the second page; the titles count from 1, hence clip 101.
        assertEquals("Archive clip 101", ((MediaContent) grid.adapter.getCurrentList().get(100)).title);

        // the second page came back short: the channel has no more videos
        grid.mRecyclerView.scrollToPosition(149);
        waitUntil("the end of the list", () -> DmSteps.title(grid.mRecyclerView.getChildAt(grid.mRecyclerView.getChildCount() - 1)).equals("Archive clip 150"));
        // Still 150 after reaching the end: a page shorter than 100 stops any further request.
        assertEquals(150, grid.adapter.getItemCount());
    }

    @Test
    public void theSynopsisShowsThePickedVideo() {
        DailyMotionFragment grid = DmSteps.openDailyMotion();
        DailyMotionSynopsisFragment synopsis = DmSteps.synopsis(grid);
        // getText returns a CharSequence, hence contentEquals.
        waitUntil("the first video's synopsis", () -> "Morning headlines".contentEquals(synopsis.mTitle.getText()));

        // The synopsis updates on the click itself, so the assertions that follow need no wait.
        click(grid.mRecyclerView.getChildAt(1));
        assertEquals("Weather this week", synopsis.mTitle.getText().toString());
        // The duration is shown in minutes and seconds.
        assertEquals("1m 35s", synopsis.mDuration.getText().toString());
        assertEquals("Weather this week on the News channel.", synopsis.mDescription.getText().toString());
        assertEquals(View.VISIBLE, synopsis.mVideoButton.getVisibility());
        assertEquals(View.VISIBLE, synopsis.mVideoPoster.getVisibility());
    }

    @Test
    public void theSynopsisPlayButtonPlaysTheVideoInlineWithFullScreenAndBack() {
        DailyMotionFragment grid = DmSteps.openDailyMotion();
        MainFragment home = (MainFragment) grid.getParentFragment();
        DailyMotionSynopsisFragment synopsis = DmSteps.synopsis(grid);
        // Waiting for the first synopsis keeps the initial load from overwriting the picked video
        // after the click.
        waitUntil("the first video's synopsis", () -> synopsis.content != null);
        click(grid.mRecyclerView.getChildAt(1));

        click(synopsis.mVideoButton);
        DailyMotionVideoViewFragment inline = BrowseSteps.waitForChild(home, DailyMotionVideoViewFragment.class);
        // The inline player fragment's view is the one in the home layout's dm_video_view slot.
        assertEquals(inline.getView(), home.getView().findViewById(R.id.dm_video_view));
        // the side bar slides the synopsis aside, then the whole video shows beside it and plays
        HomeSteps.awaitFrames(home, "the video to play", () -> inline.playerWebView != null);
        assertEquals(View.VISIBLE, home.mVideoContainer.getVisibility());
        View container = home.getView().findViewById(R.id.container_video);
        HomeSteps.assertWhollyOnScreen(container);
        HomeSteps.assertWhollyOnScreen(synopsis.getView());
        // The synopsis's right edge meets the video's left edge, so the two sit side by side with
        // no gap or overlap.
        assertEquals(HomeSteps.onScreen(synopsis.getView()).right, HomeSteps.onScreen(container).left);
        PlayerWebView player = inline.playerWebView;
        assertNotNull(player);
        assertEquals(player, inline.mVideoViewContainer.getChildAt(0));
        assertEquals("x8n002", ((MediaContent) inline.content).contentId);
        // INVISIBLE, not GONE, so the play button keeps its space in the layout while the video
        // plays.
        assertEquals(View.INVISIBLE, inline.mButtonPlay.getVisibility());

        // the player page's full-screen button
        DmSteps.playerPage(player).triggerEvent("event=fullscreen_toggle_requested");
        // The presenter's flag switches first; the layout and window follow.
        waitUntil("full screen", () -> inline.presenter.fullscreen);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().width);
        HomeSteps.await("the video over the whole home screen", () -> HomeSteps.onScreen(container).equals(HomeSteps.onScreen(home.getView())));
        // Full screen also sets the window's FLAG_FULLSCREEN, not just the container's size.
        assertTrue((home.getActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // BACK on the player leaves full screen (Robolectric's WebView hands keys to no listener,
        // so the key goes to the listener the fragment set on the player)
        assertTrue(inline.keyListener.onKey(player, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(inline.presenter.fullscreen);
        // Leaving full screen restores a fixed positive width in place of MATCH_PARENT.
        assertTrue(container.getLayoutParams().width > 0);
        HomeSteps.await("the inline video again", () -> container.getWidth() == container.getLayoutParams().width);
        HomeSteps.assertWhollyOnScreen(container);
        assertEquals(0, home.getActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A second BACK outside full screen is not consumed, so the host handles it in the usual
        // way.
        assertFalse(inline.keyListener.onKey(player, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // at the video's end the inline video closes and the synopsis offers play again
        DmSteps.playerPage(player).triggerEvent("event=end");
        // At the end the inline container is GONE, not merely hidden.
        waitUntil("the inline video to close", () -> home.mVideoContainer.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, synopsis.mVideoButton.getVisibility());
    }

    @Test
    public void thePlayerActivityPlaysTheVideoFullScreenAndClosesAtItsEnd() {
        DailyMotionFragment grid = DmSteps.openDailyMotion();
        waitUntil("the News videos", () -> grid.adapter.getItemCount() == 3);
        MediaContent video = (MediaContent) grid.adapter.getCurrentList().get(2);

        // started with the content as the synopsis play buttons start it
        Intent intent = new Intent(AppDriver.app(), PlayerActivity.class).putExtra("key_content", video);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        DailyMotionPlayerFragment fragment = AppDriver.waitForFragment(activity, DailyMotionPlayerFragment.class);
        PlayerWebView player = fragment.playerWebView;
        // The player is the full-screen-disabled WebView, and the page URL asks the player for no
        // full screen of its own, since the activity itself already fills the screen.
        assertTrue(player instanceof FullscreenDisabledWebView);
        assertEquals(player, fragment.playerViewContainer.getChildAt(0));
        String page = shadowOf(player).getLastLoadDataWithBaseURL().baseUrl;
        assertTrue(page, page.contains("fullscreen-enable=false"));

        // the player reports the start: the spinner goes, the screen stays on
        waitUntil("the start", () -> fragment.progressBar.getVisibility() == View.GONE);
        // After the start event the window keeps the screen on.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        DmSteps.playerPage(player).triggerEvent("event=end");
        waitUntil("the player to close", activity::isFinishing);
        // The keep-screen-on flag is cleared at the end, before the activity finishes.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
