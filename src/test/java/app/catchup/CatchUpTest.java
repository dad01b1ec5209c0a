/*
 * Drives the home screen into Catch-up, All Channels in a landscape tablet layout and checks the
 * channel grid, the day list that follows the focused channel, its seven day tabs and its
 * programme titles. The titles are compared with the plan BrowseSteps computes, so the data and
 * the screen must agree.
 */
package app.catchup;

import static org.junit.Assert.assertEquals;
import static support.BrowseSteps.cells;
import static support.BrowseSteps.plan;
import static support.BrowseSteps.rows;
import static support.BrowseSteps.titles;
import static support.BrowseSteps.waitForChild;

import android.view.View;
import android.widget.TextView;

import com.alterix.fmx.MainFragment;
import com.alterix.fmx.catchup.DayListFragment;
import com.bestv.fmgotablet.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import support.AppDriver;
import support.BrowseSteps;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class CatchUpTest {

    /**
     * Catch-up → All Channels: only the catch-up channels (FMX Movies has none), locked; the day
     * list shows the focused channel with seven day tabs and today's finished programmes, and
     * follows a tapped channel.
     */
    @Test
    public void channelGridShowsCatchUpChannelsAndTheFocusedOnesDayList() {
        MainFragment home = BrowseSteps.home();
        BrowseSteps.open(home, R.id.catch_up_button, "All Channels");
        CatchUpFragment grid = waitForChild(home, CatchUpFragment.class);
        List<View> cells = rows(grid.mRecyclerView, 3);
        assertEquals("FMX News [lock]\nFMX Sports [lock]\nFMX Kids [lock]\n", cells(cells));

        DayListFragment days = waitForChild(grid, DayListFragment.class);
        // waitUntil polls, since the day list fills after the grid is shown.
        AppDriver.waitUntil("FMX News's day list", () -> "FMX News".equals(days.mChannelName.getText().toString()));
        List<String> tabs = new ArrayList<>();
        for (TextView tab : days.mDayViewList) {
            // Each tab's text gets a marker when it is selected, so one string checks both label
            // and selection.
            tabs.add(tab.getText() + (tab.isSelected() ? " (selected)" : ""));
        }
        // The last tab is six days back; its label is built the same way, a day number and short
        // month in UK form, upper-cased.
        Calendar sixDaysAgo = Calendar.getInstance();
        sixDaysAgo.add(Calendar.DAY_OF_YEAR, -6);
        assertEquals(7, tabs.size());
        assertEquals("Today (selected)", tabs.get(0));
        assertEquals("Yesterday", tabs.get(1));
        assertEquals(new SimpleDateFormat("d MMM", Locale.UK).format(sixDaysAgo.getTime()).toUpperCase(), tabs.get(6));
        AppDriver.waitUntil("today's finished programmes", () -> titles(days).equals(plan("ch01", true)));

        // The same DayListFragment instance is checked after the tap, so the tapped channel must
        // update it in place, not replace it.
        AppDriver.click(cells.get(1));
        AppDriver.waitUntil("FMX Sports's day list", () -> "FMX Sports".equals(days.mChannelName.getText().toString())
                && titles(days).equals(plan("ch02", true)));
    }
}
