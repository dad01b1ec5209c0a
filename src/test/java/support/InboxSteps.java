/*
 * Test helpers for push messages and the inbox. They build a push intent laid out the way the push
 * host sends one, deliver it by broadcast, and then start the messaging service with the intent
 * the receiver started it with; they can also register a browser activity for https links.
 * openInbox goes to the Preferences section of the home screen, waits for its rows and for the
 * settings load to finish, and then selects the inbox row or shows the inbox fragment directly.
 * The row readers force a fixed measure and layout on the inbox list so each item has a view
 * holder to read.
 */
package support;

import static org.robolectric.Shadows.shadowOf;
import static support.BrowseSteps.child;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ondemand.OnDemandFragment;
import app.settings.AppPreferences;
import app.settings2.SettingsView;

import com.alterix.fmx.MainActivity;
import com.alterix.fmx.MainFragment;
import com.alterix.fmx.common.manager.FirebaseManager;
import com.alterix.fmx.inbox.InboxAdapter;
import com.alterix.fmx.inbox.InboxFragment;
import com.alterix.fmx.settings.view.AccountFragment;
import com.bestv.fmgotablet.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Steps of the inbox tests: the push service as Android makes it, FCM's messages, the inbox screen. */
public final class InboxSteps {

    private InboxSteps() {}

    /** The push service, created as Android creates it (the app's injector fills it in). */
    public static FirebaseManager.ThisFirebaseMessagingService pushService() {
        return Robolectric.buildService(FirebaseManager.ThisFirebaseMessagingService.class).create().get();
    }

    /** A message as the push host sends it: the RECEIVE intent, the notification payload under gcm.notification.* (none when title is null), then the data. */
    public static Intent message(String title, String body, String... data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("from", "1234567890");
        // nanoTime keeps each message id distinct across calls within a run.
        intent.putExtra("google.message_id", "0:" + System.nanoTime());
        if (title != null) {
            intent.putExtra("gcm.n.e", "1");
            intent.putExtra("gcm.notification.title", title);
            intent.putExtra("gcm.notification.body", body);
        }
        // Data comes as alternating key and value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        return intent;
    }

    /**
     * Sends the message as the push host sends a high-priority one: a broadcast, which firebase-iid's receiver queues
     * for the push service and starts it with; the service, started as Android starts it, takes the message on its worker.
     */
    public static void deliver(Intent message) {
        // FLAG_RECEIVER_FOREGROUND lets the receiver run at foreground priority, as for a
        // high-priority message.
        AppDriver.app().sendBroadcast(message.addFlags(Intent.FLAG_RECEIVER_FOREGROUND));
        ComponentName push = new ComponentName(AppDriver.app(), FirebaseManager.ThisFirebaseMessagingService.class);
        Intent[] start = new Intent[1];
        // the acknowledgement that the service sends to Play services (not on this device) is passed over
        AppDriver.waitUntil("the push service to be started", () -> (start[0] = shadowOf(AppDriver.app()).getNextStartedService()) != null
                && push.equals(start[0].getComponent()));
        // A second service instance is built with the start intent; startCommand(0, 1) passes no
        // flags and start id 1 to onStartCommand.
        Robolectric.buildService(FirebaseManager.ThisFirebaseMessagingService.class, start[0]).create().startCommand(0, 1);
    }

    /** A browser on the device, for the https links that the messages carry. */
    public static void installBrowser() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        // The activity is registered first so the filter has an activity to attach to; together
        // they make https VIEW intents resolve to it.
        shadowOf(AppDriver.app().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(AppDriver.app().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    /**
     * Opens the inbox from the Preferences menu, once the home screen has shown its first page: the
     * Preferences tab, then its "Inbox" row (MainFragment.showPreference, case 5). The home part is
     * adding that row; until it lands, the screen is shown the way case 5 will show it.
     */
    public static InboxFragment openInbox(MainActivity main) {
        MainFragment home = AppDriver.waitForFragment(main, MainFragment.class);
        AppDriver.waitUntil("the home page", () -> child(home, OnDemandFragment.class) != null);
        AppDriver.click(home.getView().findViewById(R.id.preferences_button));
        // the first row (Account) shows, loads the preferences and shows the selected row again
        AppDriver.waitUntil("the Preferences rows", () -> rows(home.mCategoryMenuLayout) != null
                && child(home, AccountFragment.class) != null
                && AppPreferences.INSTANCE.getSettingsEventStatus() == SettingsView.Status.FINISHED);
        RadioGroup rows = rows(home.mCategoryMenuLayout);
        // Index 5 is the inbox row. Without a sixth child, the index is set and the fragment is
        // shown directly instead.
        if (rows.getChildCount() > 5) {
            AppDriver.click(rows.getChildAt(5));
        } else {
            home.selectedCategoryIndex = 5;
            home.showPreferenceFragment(InboxFragment.class);
        }
        AppDriver.waitUntil("the inbox", () -> child(home, InboxFragment.class) != null && child(home, InboxFragment.class).getView() != null);
        return child(home, InboxFragment.class);
    }

    private static RadioGroup rows(View view) {
        if (view instanceof RadioGroup) {
            // An empty RadioGroup counts as not found, so the walk moves on to siblings and the
            // caller keeps polling until the group is filled.
            return ((RadioGroup) view).getChildCount() > 0 ? (RadioGroup) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RadioGroup found = rows(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The inbox's rows as they are laid out on the screen. */
    public static List<InboxAdapter.ViewHolder> rows(InboxFragment inbox) {
        RecyclerView list = inbox.recyclerView;
        // A fixed 1200 by 4000 pixel measure and layout gives findViewHolderForAdapterPosition
        // laid-out holders to return, without depending on the window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 4000);
        List<InboxAdapter.ViewHolder> rows = new ArrayList<>();
        // Adds one entry per adapter item, in adapter order; an item with no laid-out holder adds
        // null.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add((InboxAdapter.ViewHolder) list.findViewHolderForAdapterPosition(i));
        }
        return rows;
    }

    public static List<String> subjects(InboxFragment inbox) {
        List<String> subjects = new ArrayList<>();
        for (InboxAdapter.ViewHolder row : rows(inbox)) {
            subjects.add(row.subject.getText().toString());
        }
        return subjects;
    }
}
