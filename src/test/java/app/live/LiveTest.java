/*
 * Opens Live TV, News & Sports in a landscape tablet layout, checks the two locked channel cells,
 * then follows the synopsis as the focused channel changes. The title is compared with the
 * programme BrowseSteps reckons on air for each channel.
 */
package app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.BrowseSteps.cells;
import static support.BrowseSteps.image;
import static support.BrowseSteps.onAirNow;
import static support.BrowseSteps.rows;
import static support.BrowseSteps.text;
import static support.BrowseSteps.waitForChild;

import android.view.View;
import android.widget.TextView;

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
public class LiveTest {

    /** Live TV → News & Sports: the channels, locked; a tapped channel shows its programme on air in the synopsis. */
    @Test
    public void channelGridShowsTheTappedChannelsProgrammeOnAir() {
        MainFragment home = BrowseSteps.home();
        BrowseSteps.open(home, R.id.live_tv_button, "News & Sports");
        LiveFragment grid = waitForChild(home, LiveFragment.class);
        List<View> cells = rows(grid.mRecyclerView, 2);
        assertEquals("FMX News [lock]\nFMX Sports [lock]\n", cells(cells));

        View synopsis = waitForChild(grid, SynopsisFragment.class).getView();
        // The first channel is focused by default, so its programme shows before any tap.
        AppDriver.waitUntil("FMX News on air", () -> onAirNow("ch01").equals(text(synopsis, R.id.textview_synopsis_title)));
        AppDriver.click(cells.get(1));
        AppDriver.waitUntil("FMX Sports on air", () -> onAirNow("ch02").equals(text(synopsis, R.id.textview_synopsis_title)));
        TextView title = synopsis.findViewById(R.id.textview_synopsis_title);
        // Index 2 of getCompoundDrawables is the right-hand drawable, where the on-air tag sits.
        assertEquals(R.drawable.img_onair_tag, shadowOf(title.getCompoundDrawables()[2]).getCreatedFromResId());
        // Both ends show hours and minutes with seconds always 00, for example "09:30:00 -
        // 10:00:00".
        assertTrue(text(synopsis, R.id.textview_synopsis_period).matches("\\d\\d:\\d\\d:00 - \\d\\d:\\d\\d:00"));
        // The play button shows the lock overlay, matching the locked cells.
        assertEquals(R.drawable.btn_player_overlay_lock, image(synopsis, R.id.video_button));
    }
}
