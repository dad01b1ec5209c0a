/*
 * Helpers for the settings tests that open the home screen's Preferences menu, read and tap its
 * rows, and wait for the screen each row shows. freshState should run first in each test, because
 * AppPreferences and the error-popup history are singletons that keep state between application
 * instances. The menu helpers all wait on AppPreferences' settings status, which is NONE until
 * settings data arrives and FINISHED once the shown screen is final. Other helpers edit stored
 * links, add fake activities to Robolectric's package manager, lay out lists and watch activity
 * creation.
 */
package support;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static support.BrowseSteps.child;
import static support.AppDriver.click;
import static support.AppDriver.waitForFragment;
import static support.AppDriver.waitUntil;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catchup.mvp.ErrorDialog;
import app.model.Link;
import app.settings.AppPreferences;
import app.settings2.SettingsView;

import com.alterix.fmx.MainActivity;
import com.alterix.fmx.MainFragment;
import com.alterix.fmx.common.view.CategoryMenuView;
import com.bestv.fmgotablet.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/** Steps of the settings tests: the Preferences menu of the home screen, its rows and screens. */
public final class SettingsSteps {

    private SettingsSteps() {}

    /**
     * Singletons outlive each test's application: point the preference store at this one's (empty)
     * preferences, with the first run done and no settings data, and forget the dialogs shown before.
     */
    public static void freshState() {
        // Without this rebinding, the singleton would keep reading and writing the previous test's
        // preferences.
        AppPreferences.INSTANCE.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppDriver.app());
        AppPreferences.INSTANCE.isFirstConnection();
        // The status is reset so the waits in preferencesMenu and shown can only pass on data
        // loaded in this test.
        AppPreferences.INSTANCE.setSettingsEventStatus(SettingsView.Status.NONE);
        ErrorDialog.PopupHistory.INSTANCE.popupHistory.clear();
    }

    /** The home screen with its Preferences menu chosen, once the menu's rows are shown. */
    public static MainFragment preferencesMenu(MainActivity main) {
        MainFragment home = waitForFragment(main, MainFragment.class);
        // The Preferences button is tapped only after the menu has children, which shows the home
        // screen has built its menu.
        waitUntil("the home menu", () -> home.mCategoryMenuLayout.getChildCount() > 0);
        click(home.getView().findViewById(R.id.preferences_button));
        // a user reads the first screen once its data is in: a row picked while that load runs
        // cancels it, and OkHttp 3.14.9 may then give the next load the cancelled call's closed
        // connection and retry it without end
        waitUntil("the Preferences rows and their data", () -> rows(home).equals(Arrays.asList(home.getResources().getStringArray(R.array.Preference)))
                && AppPreferences.INSTANCE.getSettingsEventStatus() != SettingsView.Status.NONE);
        return home;
    }

    /** The texts of the rows of the menu. */
    public static List<String> rows(MainFragment home) {
        List<String> texts = new ArrayList<>();
        // The rows come in the depth-first order rowViews finds them, which is their order in the
        // view tree.
        for (View row : rowViews(home.mCategoryMenuLayout, new ArrayList<>())) {
            texts.add(((TextView) row).getText().toString());
        }
        return texts;
    }

    /** Picks the row with the text and returns the screen it shows. */
    public static <F extends Fragment> F pick(MainFragment home, String row, Class<F> screen) {
        View view = null;
        // The loop does not stop at a match, so if two rows have the same text, the later one is
        // tapped.
        for (View candidate : rowViews(home.mCategoryMenuLayout, new ArrayList<>())) {
            if (((TextView) candidate).getText().toString().equals(row)) {
                view = candidate;
            }
        }
        // The row text is the assertion message, so a failure names the row that was missing.
        assertNotNull(row, view);
        click(view);
        return shown(home, screen);
    }

    /** The settings screen the home screen shows, once the settings data is there (its arrival shows the screen anew). */
    public static <F extends Fragment> F shown(MainFragment home, Class<F> screen) {
        // The child is looked up on every check, not kept, because the arrival of the data
        // replaces the screen. Requiring isResumed means the wait ends on an instance that is
        // fully shown.
        waitUntil(screen.getSimpleName(), () -> AppPreferences.INSTANCE.getSettingsEventStatus() == SettingsView.Status.FINISHED
                && child(home, screen) != null && child(home, screen).isResumed());
        // The lookup is repeated after the wait so the caller gets the current instance.
        return child(home, screen);
    }

    /** The dialog shown under the tag, waiting for it. */
    public static DialogFragment dialog(FragmentManager manager, String tag) {
        waitUntil("the dialog " + tag, () -> manager.findFragmentByTag(tag) != null);
        // The fragment must be a DialogFragment, or this cast throws ClassCastException.
        return (DialogFragment) manager.findFragmentByTag(tag);
    }

    /** Points a stored link of the link list at another address. */
    public static void relink(String key, String url) {
        List<Link> links = new ArrayList<>();
        for (Link link : AppPreferences.INSTANCE.gson.fromJson(AppPreferences.INSTANCE.sharedPreferences
                .getString(AppPreferences.PREF_LINK_LIST, ""), Link[].class)) {
            // Entries keep their order. Every entry whose identifier equals the key is replaced,
            // and if none matches, the same list is stored again unchanged.
            links.add(link.identifier.equals(key) ? new Link(key, url) : link);
        }
        AppPreferences.INSTANCE.setLink(links);
    }

    /** An app's activity on the device, answering the filter. */
    public static void install(ComponentName activity, IntentFilter filter) {
        // The activity is registered before its filter so the filter has a known component to
        // attach to. Both calls change only Robolectric's package manager.
        shadowOf(AppDriver.app().getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(AppDriver.app().getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /** The rows of a list as they are laid out on the screen. */
    public static RecyclerView laidOut(RecyclerView list) {
        // EXACTLY specs force a 1000 by 800 size, so the list binds as many rows as fit in 800
        // pixels. An UNSPECIFIED spec would leave that size up to the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 800);
        return list;
    }

    /** Activity callbacks that hand each created activity of the type to the consumer. */
    public static <A extends Activity> Application.ActivityLifecycleCallbacks onCreated(Class<A> type, Consumer<A> consumer) {
        // Only creation is acted on; the other callbacks must still be given empty bodies. The
        // result does nothing until it is registered on the application, and the consumer then
        // runs inside the activity's onCreate.
        return new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) {
                if (type.isInstance(activity)) {
                    consumer.accept(type.cast(activity));
                }
            }
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        };
    }

    /**
     * Text of the view with this id under the root; throws NullPointerException if the id is
     * absent and ClassCastException if that view is not a TextView.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Collects menu item views depth-first into found and returns the same list. A menu item's own
     * children are not searched, so nested views inside a row are never counted as rows.
     */
    private static List<View> rowViews(View view, List<View> found) {
        if (view instanceof CategoryMenuView.MenuItemView) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rowViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
