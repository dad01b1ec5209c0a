/*
 * A Robolectric test of the catch-up day list. After All Channels is picked under Catch Up, the
 * DayListFragment inside CatchUpFragment shows the first channel, its day tabs and a RecyclerView
 * of the chosen day's programmes. Tapping the Yesterday tab reloads the list, which must match the
 * plan helper's titles for the channel. Tapping a row then fills the SynopsisFragment and marks
 * that row as selected.
 */
package com.alterix.fmx.catchup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.BrowseSteps.image;
import static support.BrowseSteps.plan;
import static support.BrowseSteps.rows;
import static support.BrowseSteps.shown;
import static support.BrowseSteps.text;
import static support.BrowseSteps.titles;
import static support.BrowseSteps.waitForChild;

import android.view.View;
import android.widget.TextView;

import app.catchup.CatchUpFragment;

import com.alterix.fmx.MainFragment;
import com.alterix.fmx.synopsis.SynopsisFragment;
import com.bestv.fmgotablet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import support.AppDriver;
import support.BrowseSteps;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class DayListTest {

    /** Day list: the Yesterday tab lists all of that day's programmes; a tapped row is highlighted and fills the synopsis. */
    @Test
    public void dayTabListsThatDaysProgrammesAndATappedRowFillsTheSynopsis() {
        MainFragment home = BrowseSteps.home();
        BrowseSteps.open(home, R.id.catch_up_button, "All Channels");
        CatchUpFragment grid = waitForChild(home, CatchUpFragment.class);
        DayListFragment days = waitForChild(grid, DayListFragment.class);
        // The channel name fills in asynchronously, so the tabs are used only once it shows the
        // first channel.
        AppDriver.waitUntil("FMX News's day list", () -> "FMX News".equals(days.mChannelName.getText().toString()));

        // mDayViewList holds the day tabs, and index 1 is the Yesterday tab.
        AppDriver.click(days.mDayViewList.get(1));
        assertTrue(days.mDayViewList.get(1).isSelected());
        // The whole list must equal the titles plan gives for ch01, in order.
        AppDriver.waitUntil("yesterday's programmes", () -> titles(days).equals(plan("ch01", false)));
        // Of the eight laid-out rows, index 5 is the 18:00 programme.
        View evening = rows(days.mRecyclerView, 8).get(5);
        assertEquals("Evening News", text(evening, R.id.recycler_grid_catchup_day_item_title));
        assertEquals("18:00:00", text(evening, R.id.recycler_grid_catchup_day_item_start));
        assertEquals("02:00:00", text(evening, R.id.recycler_grid_catchup_day_item_duration));

        AppDriver.click(evening);
        View synopsis = waitForChild(grid, SynopsisFragment.class).getView();
        AppDriver.waitUntil("the programme's synopsis", () -> "Evening News".equals(text(synopsis, R.id.textview_synopsis_title)));
        // rows is read again after the tap, because rebinding can replace the row views; the sixth
        // row must be the selected one.
        assertTrue(rows(days.mRecyclerView, 8).get(5).isSelected());
        // The period runs from the start to the start plus the duration: 18:00:00 plus 02:00:00
        // gives 20:00:00. The duration shows as 2h with a trailing space.
        assertEquals("18:00:00 - 20:00:00", text(synopsis, R.id.textview_synopsis_period));
        assertEquals("2h ", text(synopsis, R.id.textview_synopsis_duration));
        assertEquals("The main news of the day.", text(synopsis, R.id.textview_synopsis_desc));
        TextView title = synopsis.findViewById(R.id.textview_synopsis_title);
        // Index 2 of getCompoundDrawables is the right-hand drawable, the catch-up tag. Its
        // resource id is read through the Robolectric shadow.
        assertEquals(R.drawable.img_catchup_tag, shadowOf(title.getCompoundDrawables()[2]).getCreatedFromResId());
        assertTrue(shown(synopsis, R.id.video_button));
        assertEquals(R.drawable.btn_player_overlay_lock, image(synopsis, R.id.video_button));
    }
}
