/*
 * Exercises the overlay menu opened from the home screen: openOverlay taps the Menu button and
 * waits until the overlay's menu page and highlight button are ready, and every test starts from
 * that state. tapHighlight moves the overlay's pager to the highlights page and clicks a highlight
 * row by its title, after which the tests check where the home fragment went and that the overlay
 * was removed. Results arrive asynchronously, so each step is followed by an await on the state it
 * should produce.
 */
package com.alterix.fmx.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppDriver.click;
import static support.AppDriver.waitForFragment;
import static support.HomeSteps.await;
import static support.HomeSteps.rows;
import static support.HomeSteps.shown;
import static support.HomeSteps.text;
import static support.HomeSteps.texts;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.live.LiveFragment;

import com.google.gson.JsonParser;

import com.alterix.fmx.MainFragment;
import com.alterix.fmx.synopsis.SynopsisFragment;
import com.bestv.fmgotablet.R;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import support.HomeSteps;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class OverlayMenuTest {

    /** Opens the overlay menu from the home screen's Menu button, once the highlights are loaded. */
    private static OverlayDialogViewPager openOverlay(MainFragment home) {
        click(home.getView().findViewById(R.id.overlay_menu_button));
        OverlayDialogViewPager overlay = waitForFragment(home.getActivity(), OverlayDialogViewPager.class);
        // The overlay counts as ready only when its inner dialog exists, has a view and shows the
        // highlight button.
        await("the highlights button", () -> overlay.overlayDialog != null && overlay.overlayDialog.getView() != null
                && overlay.overlayDialog.mHighlightBtn.getVisibility() == View.VISIBLE);
        return overlay;
    }

    /** Scrolls to the highlights page and taps the highlight with this title. */
    private static void tapHighlight(OverlayDialogViewPager overlay, String title) {
        click(overlay.overlayDialog.mHighlightBtn);
        // Page 1 of the pager is the highlights page and page 0 the menu.
        await("the highlights page", () -> overlay.mViewPager.getCurrentItem() == 1);
        for (TextView text : texts(overlay.highlightListDialog.mRecyclerView, R.id.title)) {
            // contentEquals compares with the CharSequence that getText returns without converting
            // it first.
            if (title.contentEquals(text.getText())) {
                View row = text;
                // The title sits inside the row's layout; walking up the parents to the first view
                // with a tag reaches the row view that is clicked.
                while (row.getTag() == null) {
                    row = (View) row.getParent();
                }
                click(row);
                return;
            }
        }
        // No listed title matched, so the helper fails instead of tapping nothing.
        throw new AssertionError("no highlight " + title);
    }

    private static String synopsisTitle(MainFragment home) {
        // Reads the synopsis title from whichever fragment the home screen shows at the time of
        // the call.
        return text(shown(home).getView(), R.id.textview_synopsis_title);
    }

    @Test
    public void overlayShowsTheClockAndItsButtonsSwitchTheMainMenu() {
        MainFragment home = HomeSteps.home();
        long before = System.currentTimeMillis();
        OverlayDialogViewPager overlay = openOverlay(home);
        View menu = overlay.overlayDialog.getView();
        String time = text(menu, R.id.Overlay_Index01);
        // The clock is read after the overlay opens, so the minute may have turned since before
        // was taken; the minute at either moment is accepted.
        assertTrue(time, time.equals(format("HH:mm", before)) || time.equals(format("HH:mm", System.currentTimeMillis())));
        assertEquals(format("EEEE, dd, MMM, yyyy", System.currentTimeMillis()), text(menu, R.id.Overlay_Index02));
        // The progress bar is expected INVISIBLE, which keeps its space in the layout, unlike
        // GONE.
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.progress_bar).getVisibility());

        // the highlights page and back
        click(overlay.overlayDialog.mHighlightBtn);
        await("the highlights page", () -> overlay.mViewPager.getCurrentItem() == 1);
        // The highlights page's close button returns the pager to page 0.
        click(overlay.highlightListDialog.getView().findViewById(R.id.close_btn));
        await("the menu page", () -> overlay.mViewPager.getCurrentItem() == 0);

        // a menu button closes the overlay and switches the main menu
        click(menu.findViewById(R.id.Overlay_Index11));
        await("Live TV", () -> shown(home) instanceof LiveFragment);
        // Switching closes the overlay, selects the home screen's Live TV button and fills its
        // first row with the channel categories.
        assertFalse(overlay.isAdded());
        assertTrue(home.getView().findViewById(R.id.live_tv_button).isSelected());
        assertEquals(List.of("All Channels", "News & Sports", "Movies & Kids"), rows(home, 0));
    }

    @Test
    public void theHighlightsButtonTappedAgainWhileThePageScrollsEndsOnTheHighlightsPage() {
        OverlayDialogViewPager overlay = openOverlay(HomeSteps.home());
        // frames are drawn only as the clock moves on, as on a device
        ShadowChoreographer.setPaused(true);

        // the second tap comes while the first one's scroll runs, and its scroll runs on past the first's end
        for (int tap = 0; tap < 2; tap++) {
            click(overlay.overlayDialog.mHighlightBtn);
            // Each tap is followed by 30 frames of 16 ms, 480 ms in all, so both taps with their
            // frames span 960 ms.
            for (int frame = 0; frame < 30; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
        }
        // One more second lets any scroll still running settle before the page is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The pager must rest on page 1, and the overlay must still be attached rather than closed
        // by the second tap.
        assertEquals(1, overlay.mViewPager.getCurrentItem());
        assertTrue(overlay.isAdded());
    }

    @Test
    public void aVodHighlightOpensItsSynopsis() {
        MainFragment home = HomeSteps.home();
        OverlayDialogViewPager overlay = openOverlay(home);

        tapHighlight(overlay, "Coastline, the new series");
        // The series highlight opens the synopsis of its first episode, whose title also becomes
        // the home fragment's selected content.
        await("the synopsis of vod-101", () -> "Coastline S1 E1".equals(synopsisTitle(home)));
        assertFalse(overlay.isAdded());
        assertEquals("Coastline S1 E1", home.selectedContent.title);
    }

    @Test
    public void aTvHighlightOpensLiveTvOnTheProgrammeOnAir() {
        MainFragment home = HomeSteps.home();
        OverlayDialogViewPager overlay = openOverlay(home);

        tapHighlight(overlay, "Football Live tonight");
        await("Live TV", () -> shown(home) instanceof LiveFragment && shown(home).getView() != null);
        assertFalse(overlay.isAdded());
        // the synopsis takes the highlighted channel, ch02, on its programme airing now
        SynopsisFragment synopsis = (SynopsisFragment) shown(home).getChildFragmentManager().findFragmentById(R.id.fragment_synopsis);
        // The synopsis content is loaded asynchronously and stays null until then.
        await("the synopsis", () -> synopsis.content != null);
        long now = System.currentTimeMillis();
        assertTrue(synopsis.content.title, channelProgrammes("ch02").contains(synopsis.content.title));
        // Start and end are in seconds; times 1000 gives milliseconds, and now must lie in [start,
        // end), so a programme ending exactly now does not count.
        assertTrue(synopsis.content.getStartTime() * 1000 <= now && now < synopsis.content.getEndTime() * 1000);
        assertEquals(synopsis.content.title, synopsisTitle(home));
    }

    /** The programme titles of a channel in the backend stand-in's schedule.json. */
    private static List<String> channelProgrammes(String channel) {
        // The path is relative to the working directory the tests run in; try-with-resources
        // closes the reader on every path out.
        try (Reader schedule = Files.newBufferedReader(Paths.get("stubs/data/schedule.json"))) {
            List<String> titles = new ArrayList<>();
            // The top-level object maps a channel id to an array of programmes, and each
            // programme's Title is collected in file order.
            JsonParser.parseReader(schedule).getAsJsonObject().getAsJsonArray(channel)
                    .forEach(programme -> titles.add(programme.getAsJsonObject().get("Title").getAsString()));
            return titles;
        } catch (IOException e) {
            // A read failure is rethrown unchecked so the calling tests need no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    private static String format(String pattern, long time) {
        // A new SimpleDateFormat per call in the default locale, because an instance keeps mutable
        // state between format calls.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
