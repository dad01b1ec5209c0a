/*
 * Helpers for the browse screens that find views by text or id, lay lists out to collect their
 * rows, and work out the expected schedule from the backend's own data file. home signs in and
 * waits for the category menu and the first grid titles; open then taps a tab and a category. rows
 * and titles lay a RecyclerView out on a fixed 1280 by 2400 area so that it creates its item
 * views. plan and onAirNow read stubs/data/schedule.json with Gson and split each channel's
 * entries at the current local time.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.AppDriver.waitUntil;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alterix.fmx.MainActivity;
import com.alterix.fmx.MainFragment;
import com.alterix.fmx.catchup.DayListFragment;
import com.bestv.fmgotablet.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Steps of the browse screens (on-demand, live and catch-up grids, day list, synopsis), which are
 * child fragments of the home screen's MainFragment.
 */
public final class BrowseSteps {

    private BrowseSteps() {}

    /** Signs budi in from the launcher (onboarding already seen) and returns the home screen. */
    public static MainFragment home() {
        // Called only for its effect before the sign-in; the returned value is ignored.
        app.settings.AppPreferences.INSTANCE.isFirstConnection();
        MainActivity main = AppDriver.signIn("budi.santoso", "Budi#2024");
        MainFragment home = AppDriver.waitForFragment(main, MainFragment.class);
        // the tabs get their categories once the menu tree has loaded; On Demand opens first, and a
        // user picks elsewhere once its titles are in (see GuideSteps.awaitFirstPage)
        waitUntil("the home screen's categories and first titles", () -> home.mCategoryMenuLayout.getChildCount() > 0
                && !HomeSteps.gridTitles(home).isEmpty());
        return home;
    }

    /** Taps a main-menu tab (R.id.on_demand_button ...) and then the category row of that name. */
    public static void open(MainFragment home, int tabButton, String category) {
        AppDriver.click(home.getView().findViewById(tabButton));
        // The category rows appear only once the tab's data has loaded, so the step waits for the
        // name before clicking it.
        waitUntil("the category " + category, () -> withText(home.mCategoryMenuLayout, category) != null);
        AppDriver.click(withText(home.mCategoryMenuLayout, category));
    }

    public static <F extends Fragment> F child(Fragment parent, Class<F> type) {
        return AppDriver.first(parent.getChildFragmentManager(), type);
    }

    /** Waits until the parent holds a child fragment of the given class with its view. */
    public static <F extends Fragment> F waitForChild(Fragment parent, Class<F> type) {
        waitUntil(type.getSimpleName(), () -> child(parent, type) != null && child(parent, type).getView() != null);
        return child(parent, type);
    }

    /** The view under root that shows the given text (a category row, a day tab ...), or null. */
    public static TextView withText(View root, String text) {
        // contentEquals compares against the view's CharSequence directly, whether or not it is a
        // String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // Searches depth first and returns the first match in child order.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the list out on a screen-sized area and returns its rows (grid cells or day rows). */
    public static List<View> rows(RecyclerView list, int count) {
        // Waits for the adapter count first, since a layout before the data arrives would give
        // fewer rows.
        waitUntil(count + " rows", () -> list.getAdapter().getItemCount() == count);
        List<View> rows = laidOut(list);
        // All rows must fit in the 2400-pixel-tall area, otherwise this assertion fails.
        assertEquals(count, rows.size());
        return rows;
    }

    /** The list's rows as it stands now, laid out on a tall screen. */
    private static List<View> laidOut(RecyclerView list) {
        // EXACTLY specs force the size, because a list with no parent layout would have no size to
        // fill with rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 2400);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The drawable resource an ImageView shows (set with setImageResource), or 0. */
    public static int image(View root, int id) {
        Drawable drawable = ((ImageView) root.findViewById(id)).getDrawable();
        // getCreatedFromResId is Robolectric's record of the resource the drawable was loaded
        // from.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** The grid cell titles, and whether each shows the lock. */
    public static String cells(List<View> cells) {
        StringBuilder out = new StringBuilder();
        for (View cell : cells) {
            out.append(text(cell, R.id.recycler_grid_ondemand_item_textview))
                    .append(shown(cell, R.id.recycler_grid_ondemand_item_lock) ? " [lock]" : "").append('\n');
        }
        return out.toString();
    }

    /** The titles of a day list's rows. */
    public static List<String> titles(DayListFragment days) {
        List<String> titles = new ArrayList<>();
        for (View row : laidOut(days.mRecyclerView)) {
            titles.add(text(row, R.id.recycler_grid_catchup_day_item_title));
        }
        return titles;
    }

    /**
     * A channel's daily plan in the backend's data (stubs/data/schedule.json), each programme
     * running until the next starts: all its titles, or (today) those over by now.
     */
    public static List<String> plan(String channel, boolean overByNow) {
        List<String> titles = new ArrayList<>();
        List<JsonElement> entries = new ArrayList<>();
        try (FileReader file = new FileReader("stubs/data/schedule.json")) {
            JsonParser.parseReader(file).getAsJsonObject().getAsJsonArray(channel).forEach(entries::add);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (int i = 0; i < entries.size(); i++) {
            // An entry is over only once the next entry has started, at or before now, so the last
            // entry never counts as over; e.g. with starts 06:00, 09:00 and 12:00 at 10:30, only
            // the 06:00 entry is over.
            boolean over = i + 1 < entries.size() && !start(entries.get(i + 1)).isAfter(LocalTime.now());
            if (!overByNow || over) {
                titles.add(entries.get(i).getAsJsonObject().get("Title").getAsString());
            }
        }
        return titles;
    }

    /** The title of the channel's programme on air now, from the same plan. */
    public static String onAirNow(String channel) {
        List<String> over = plan(channel, true);
        // The programme on air is the first one not over: in the example above one entry is over,
        // so index 1 gives the 09:00 entry.
        return plan(channel, false).get(over.size());
    }

    private static LocalTime start(JsonElement entry) {
        // The start value is parsed as an ISO local time such as 09:00.
        return LocalTime.parse(entry.getAsJsonObject().get("start").getAsString());
    }
}
