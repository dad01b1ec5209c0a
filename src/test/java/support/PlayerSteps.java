/*
 * Helpers that drive the running app through the player's tests, using AppDriver for launching,
 * waiting and tapping. One reaches the application's injected component, one taps a poster in the
 * On Demand grid once its data is bound, one searches nested fragments, and one walks a fresh
 * launch through the intro and welcome-ads screens.
 */
package support;

import static support.AppDriver.app;
import static support.AppDriver.click;
import static support.AppDriver.launch;
import static support.AppDriver.next;
import static support.AppDriver.waitUntil;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.injection.AppComponent;

import com.alterix.fmx.FMXApplication;
import com.alterix.fmx.IntroActivity;
import com.alterix.fmx.MainActivity;
import com.alterix.fmx.WelcomeAdsActivity;
import com.bestv.fmgotablet.R;

/** Steps of the player's tests: picking a title on the home screen, starting the app again signed in. */
public final class PlayerSteps {

    private PlayerSteps() {}

    /** The app's component, whose objects the player's presenter and the DRM agent are. */
    public static AppComponent component() {
        // Both casts assume the test application is an FMXApplication whose appComponent holds an
        // AppComponent; any other type throws ClassCastException here.
        return (AppComponent) ((FMXApplication) app()).appComponent;
    }

    /** Picks the second title of the home screen's On Demand grid, as a tap on its poster does. */
    public static void pickOnDemandTitle(MainActivity main) {
        // More than one item is required because the second poster is the one tapped below.
        waitUntil("the On Demand grid", () -> {
            RecyclerView grid = main.findViewById(R.id.recycler_grid_ondemand);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1;
        });
        RecyclerView grid = main.findViewById(R.id.recycler_grid_ondemand);
        // The grid has no child views until it is measured and laid out, so without these two
        // calls getChildAt(1) would be null. A zero spec is UNSPECIFIED, and the 1000 by 800
        // layout gives room for at least two posters.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 800);
        // the first poster is highlighted already; a tap on it selects nothing
        click(grid.getChildAt(1));
    }

    /** The fragment of a class anywhere in the activity's fragment tree. */
    public static <F extends Fragment> F find(FragmentManager fm, Class<F> type) {
        // Depth-first search: each fragment is tested before its own children, so the first match
        // in manager order wins, and null means no fragment in the tree is of the type.
        for (Fragment fragment : fm.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            F child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Starts the app again from its launcher, signed in: the session is signed on again, then the welcome ads show. */
    public static WelcomeAdsActivity relaunchSignedIn() {
        // These calls follow the activities in the order the app opens them on a signed-in start:
        // the launcher, then IntroActivity, then WelcomeAdsActivity.
        launch();
        next(IntroActivity.class);
        return next(WelcomeAdsActivity.class);
    }
}
