/*
 * Test helpers for the guide tab. They open it from the home screen once the first tab's page has
 * loaded, poll the EPG's channel data until every channel has programmes, and check or extract
 * channel names, logo URLs and programme titles. Touch helpers turn a date or a programme into
 * pixel coordinates inside the platform calendar or the EPG grid, dispatch a down/up pair and then
 * drain the main looper. Other helpers use reflection on the backend object to drop its sessions
 * and change a user's password, and read the rows a RecyclerView has laid out.
 */
package support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppDriver.click;
import static support.AppDriver.waitUntil;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ondemand.OnDemandFragment;

import com.alterix.fmx.MainActivity;
import com.alterix.fmx.MainFragment;
import com.alterix.fmx.guide.GuideFragment;
import com.alterix.fmx.guide.view.CalendarDialog;
import com.alterix.fmx.guide.view.EPG;
import com.bestv.fmgotablet.R;

import epg.model.ChannelGuide;
import epg.model.EpgEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Steps of the guide tests: the Guide tab on the home screen and the EPG grid it fills. */
public final class GuideSteps {

    private GuideSteps() {}

    /**
     * Each call waits for the home fragment anew; child and waitForChild both go through it.
     */
    public static MainFragment home(MainActivity main) {
        return AppDriver.waitForFragment(main, MainFragment.class);
    }

    /** The fragment of the given class among the home screen's child fragments, or null. */
    public static <F extends Fragment> F child(MainActivity main, Class<F> type) {
        return BrowseSteps.child(home(main), type);
    }

    public static <F extends Fragment> F waitForChild(MainActivity main, Class<F> type) {
        return BrowseSteps.waitForChild(home(main), type);
    }

    /**
     * Waits until the home screen's first tab, On Demand, shows its titles, as a user sees it before
     * picking elsewhere: a pick while that page loads cancels the load, and OkHttp 3.14.9 may then
     * give the next load the cancelled call's closed connection and retry it without end.
     */
    public static void awaitFirstPage(MainActivity main) {
        MainFragment home = home(main);
        waitUntil("the On Demand page and its titles", () -> child(main, OnDemandFragment.class) != null
                && !HomeSteps.gridTitles(home).isEmpty());
    }

    /** Taps the Guide tab, once the first tab's page is in, and waits for the guide screen. */
    public static GuideFragment openGuide(MainActivity main) {
        awaitFirstPage(main);
        MainFragment home = home(main);
        // The Guide tab is tapped only after awaitFirstPage returns, for the reason given there.
        click(home.getView().findViewById(R.id.guide_button));
        return waitForChild(main, GuideFragment.class);
    }

    /** Waits until the grid has channels and every channel its programmes. */
    public static void waitForProgrammes(GuideFragment guide) {
        waitUntil("the guide's programmes", () -> {
            // The data is read afresh on every poll. A channel count of zero means nothing has
            // loaded yet, and a null or empty programme list for any channel keeps the wait going.
            ChannelGuide data = guide.mEpg.epgData;
            if (data.getChannelCount() == 0) {
                return false;
            }
            for (int i = 0; i < data.getChannelCount(); i++) {
                if (data.getPrograms(i) == null || data.getPrograms(i).isEmpty()) {
                    return false;
                }
            }
            return true;
        });
    }

    public static List<String> channelNames(ChannelGuide data) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < data.getChannelCount(); i++) {
            names.add(data.getChannel(i).name);
        }
        return names;
    }

    public static Set<String> logoUrls(ChannelGuide data) {
        Set<String> urls = new HashSet<>();
        for (int i = 0; i < data.getChannelCount(); i++) {
            // Each logo URL must end in .png. The set merges channels that share a logo, so its
            // size can be smaller than the channel count.
            assertTrue(data.getChannel(i).imageInfo.imageUrl.endsWith(".png"));
            urls.add(data.getChannel(i).imageInfo.imageUrl);
        }
        return urls;
    }

    public static List<String> titles(List<EpgEvent> events) {
        List<String> titles = new ArrayList<>();
        for (EpgEvent event : events) {
            // Each event's title is taken from its description field.
            titles.add(event.description);
        }
        return titles;
    }

    /** Every channel's programmes lie in the given day and carry their content. */
    public static void assertProgrammesOf(ChannelGuide data, Calendar day) {
        long start = EPG.startOfDay(day);
        for (int i = 0; i < data.getChannelCount(); i++) {
            for (EpgEvent event : data.getPrograms(i)) {
                // An event must start at or after the day's midnight and end no later than the
                // next one; an event ending exactly at start + DAY_MILLIS passes.
                assertTrue(event + " in the day", event.startTime >= start && event.endTime <= start + EPG.DAY_MILLIS);
                assertFalse(event + " has its content", event.detail == null);
            }
        }
    }

    public static EpgEvent onAir(List<EpgEvent> events) {
        for (EpgEvent event : events) {
            // Returns the first airing event in list order; an empty list, or one with nothing on
            // air, fails the test.
            if (event.isAiring()) {
                return event;
            }
        }
        throw new AssertionError("nothing on air in " + events);
    }

    /** The date picker the date button opened. */
    public static CalendarDialog calendarDialog(MainActivity main) {
        // The picker is found in the platform fragment manager under its class name as tag. The
        // wait also needs its view, so the calendar inside it has been created.
        waitUntil("the date picker", () -> main.getFragmentManager().findFragmentByTag(CalendarDialog.class.getName()) != null
                && main.getFragmentManager().findFragmentByTag(CalendarDialog.class.getName()).getView() != null);
        return (CalendarDialog) main.getFragmentManager().findFragmentByTag(CalendarDialog.class.getName());
    }

    /**
     * Taps a day in the date picker's calendar (the platform's week list): in the row of its week,
     * in its column.
     */
    public static void tapDay(CalendarDialog dialog, Calendar day) {
        CalendarView calendar = dialog.mCalendarView;
        // rows are the weeks counted from the one of the earliest day allowed
        Calendar firstWeek = Calendar.getInstance();
        firstWeek.setTimeInMillis(EPG.startOfDay(dayOf(calendar.getMinDate())));
        // The column is the day's offset from the calendar's first weekday, and +7 keeps it
        // non-negative. With weeks starting Monday (2), a Sunday (1) gives (1 - 2 + 7) % 7 = 6,
        // the last column.
        int column = (day.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        // Moves the earliest allowed day back to the start of its week, using the same offset
        // formula.
        firstWeek.add(Calendar.DAY_OF_MONTH, -((firstWeek.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7));
        // Rounding keeps whole days when the difference is not an exact multiple of a day, as
        // across a daylight-saving change. The week row is then days / 7; for example, 10 days
        // gives row 1.
        long days = Math.round((EPG.startOfDay(day) - firstWeek.getTimeInMillis()) / (double) EPG.DAY_MILLIS);
        List<View> weeks = new ArrayList<>();
        collect(calendar, "WeekView", weeks);
        for (View week : weeks) {
            // Only week rows currently attached are searched, matched by their ListView position.
            // A week scrolled out of the list is not found, and the assertion below fails.
            if (((ListView) week.getParent()).getPositionForView(week) == days / 7) {
                // a first cell holds the week number when it is shown
                float start = calendar.getShowWeekNumber() ? week.getWidth() / 8f : 0f;
                // Aims at the middle of the column. With a 700-pixel row and no week number,
                // column 2 gives x = 2.5 * 700 / 7 = 250.
                float x = start + (column + 0.5f) * (week.getWidth() - start) / 7f;
                tap(week, x, week.getHeight() / 2f);
                return;
            }
        }
        throw new AssertionError("the date picker does not show " + day.getTime());
    }

    private static Calendar dayOf(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        return day;
    }

    private static void collect(View view, String className, List<View> found) {
        // Matching uses the simple class name as a string, so every view named WeekView is
        // collected, at any depth and in tree order.
        if (view.getClass().getSimpleName().equals(className)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), className, found);
            }
        }
    }

    /** Taps the programme in the grid where it shows, at the middle of its part in sight. */
    public static void tapProgramme(EPG epg, int row, EpgEvent event) {
        // The grid must be wider than its channel column, so the visible time span computed below
        // has positive width.
        assertTrue("the grid is laid out", epg.getWidth() > epg.channelWidth);
        // Clips the programme to the visible span. The left edge is the time at the horizontal
        // scroll offset, and the right edge is the time at the far side of the visible area.
        long from = Math.max(event.startTime, epg.timeAt(epg.offsetX));
        long to = Math.min(event.endTime, epg.timeAt(epg.offsetX + epg.getWidth() - epg.channelWidth));
        // The midpoint time becomes a content x, which is shifted right past the channel column
        // and left by the scroll to get a view coordinate.
        float x = epg.channelWidth + epg.xOf((from + to) / 2) - epg.offsetX;
        // Rows start below the time bar. The tap lands in the vertical middle of the given row,
        // corrected for vertical scroll.
        float y = epg.timeBarHeight + row * epg.rowHeight + epg.rowHeight / 2f - epg.offsetY;
        tap(epg, x, y);
    }

    /** A finger put down and lifted at a point of the view (of the whole window, for its decor view). */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs whatever the touch posted, such as click handlers, before
        // the caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * On the backend stand-in, the DRM platform forgets its sessions and the user's DRM password
     * changes: the app's token is refused, and so is its sign-on with the credentials it keeps.
     */
    public static void endDrmSessions(String drmLogin) throws ReflectiveOperationException {
        // Private backend fields are read by reflection; if a name does not match,
        // getDeclaredField throws and the step fails.
        Object signon = field(AppDriver.backend(), "signon");
        ((Map<?, ?>) field(signon, "sessions")).clear();
        for (Object user : (List<?>) field(field(AppDriver.backend(), "account"), "users")) {
            // Every user whose login matches has the password changed, not only the first.
            if (drmLogin.equals(field(user, "dorsafenLogin"))) {
                Field password = user.getClass().getDeclaredField("dorsafenPassword");
                password.setAccessible(true);
                password.set(user, "changed elsewhere");
            }
        }
    }

    /**
     * getDeclaredField sees only fields declared on the owner's own class, not inherited ones.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The rows a list shows, laid out. */
    public static List<TextView> rows(RecyclerView list) {
        // Waits until at least one row is attached, then casts each attached child to TextView;
        // rows not attached to the list are not returned.
        waitUntil("the rows", () -> list.getChildCount() > 0);
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add((TextView) list.getChildAt(i));
        }
        return rows;
    }
}
