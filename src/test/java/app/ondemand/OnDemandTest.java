/*
 * A Robolectric test, run at a landscape tablet size, of the On Demand category grid. It opens the
 * home screen and picks the Series row. It then reads the grid's first three cells and taps one,
 * checking that the synopsis child fragment and the cell highlight follow the tap. The synopsis
 * fills asynchronously, so it is awaited twice: first for the first poster, then for the tapped
 * one.
 */
package app.ondemand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.BrowseSteps.cells;
import static support.BrowseSteps.image;
import static support.BrowseSteps.rows;
import static support.BrowseSteps.shown;
import static support.BrowseSteps.text;
import static support.BrowseSteps.waitForChild;

import android.view.View;

import com.alterix.fmx.MainFragment;
import com.alterix.fmx.synopsis.SynopsisFragment;
import com.bestv.fmgotablet.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import support.AppDriver;
import support.BrowseSteps;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class OnDemandTest {

    /** On Demand → Series: the category's posters, each locked (nothing acquired); a tapped poster fills the synopsis. */
    @Test
    public void categoryShowsItsPostersLockedAndTheTappedOneInTheSynopsis() {
        MainFragment home = BrowseSteps.home();
        BrowseSteps.open(home, R.id.on_demand_button, "Series");
        OnDemandFragment grid = waitForChild(home, OnDemandFragment.class);
        // rows waits for three laid-out cells of the grid's RecyclerView, so index 2 below is the
        // third poster, the Night Shift episode.
        List<View> cells = rows(grid.mRecyclerView, 3);
        assertEquals("Coastline S1 E1 [lock]\nCoastline S1 E2 [lock]\nNight Shift S1 E1 [lock]\n", cells(cells));

        View synopsis = waitForChild(grid, SynopsisFragment.class).getView();
        // The synopsis starts on the first poster, so waiting for that before the tap means the
        // later title change can only come from the tap.
        AppDriver.waitUntil("the first poster's synopsis", () -> "Coastline S1 E1".equals(text(synopsis, R.id.textview_synopsis_title)));
        AppDriver.click(cells.get(2));
        AppDriver.waitUntil("the tapped poster's synopsis", () -> "Night Shift S1 E1".equals(text(synopsis, R.id.textview_synopsis_title)));
        // The highlight moves with the tap: the tapped cell carries it and the first cell no
        // longer does.
        assertTrue(shown(cells.get(2), R.id.recycler_grid_ondemand_poster_highlight));
        assertFalse(shown(cells.get(0), R.id.recycler_grid_ondemand_poster_highlight));
        // The trailing space is part of the duration text. An on-demand item shows no period line.
        assertEquals("42m ", text(synopsis, R.id.textview_synopsis_duration));
        assertFalse(shown(synopsis, R.id.textview_synopsis_period));
        assertEquals("Ari Kusuma", text(synopsis, R.id.textview_synopsis_director));
        assertEquals("Nadia Putri, Fajar Nugroho", text(synopsis, R.id.textview_synopsis_cast));
        assertEquals("A night at a busy city hospital, seen through the eyes of a new nurse.",
                text(synopsis, R.id.textview_synopsis_desc));
        assertTrue(shown(synopsis, R.id.video_poster));
        // Nothing is acquired, so the play button shows the lock overlay drawable.
        assertEquals(R.drawable.btn_player_overlay_lock, image(synopsis, R.id.video_button));
    }
}
