/*
 * Test helpers that drive the DailyMotion part of the home screen. openDailyMotion goes through
 * BrowseSteps to the home screen, taps the menu entry that menuItem finds by walking the category
 * menu's view tree, and waits for the grid fragment. The other helpers read three things: a grid's
 * synopsis child fragment, a grid row's title, and the JavaScript bridge the player's web view
 * registers, so tests can call it as the page would.
 */
package support;

import static org.robolectric.Shadows.shadowOf;
import static support.AppDriver.click;
import static support.AppDriver.waitUntil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dailymotion.DailyMotionFragment;

import com.alterix.fmx.MainFragment;
import com.alterix.fmx.common.view.CategoryMenuView;
import com.dailymotion.android.player.sdk.PlayerWebView;

/**
 * Steps of the DailyMotion jobs: the DailyMotion category sits under On Demand (a menu node named
 * "DailyMotion" with no children, for which the home screen loads the DailyMotion channels as the
 * next row; picking a channel shows its grid).
 */
public final class DmSteps {

    private DmSteps() {}

    /** Signs in from the launcher and picks the DailyMotion category of On Demand; its first channel's grid opens. */
    public static DailyMotionFragment openDailyMotion() {
        MainFragment home = BrowseSteps.home();
        click(menuItem(home, "DailyMotion"));
        return BrowseSteps.waitForChild(home, DailyMotionFragment.class);
    }

    /** The category menu row button with this text, once it is shown. */
    public static View menuItem(MainFragment home, String text) {
        // A one-element array lets the waiting lambda hand back the view it found, since a lambda
        // can only capture effectively final locals. The search reruns on every poll, so a menu
        // row built later is still found.
        View[] found = new View[1];
        waitUntil("menu item " + text, () -> (found[0] = find(home.mCategoryMenuLayout, text)) != null);
        return found[0];
    }

    private static View find(View view, String text) {
        // Only menu item views count as hits. The depth-first walk returns the first match in
        // child order, and null when nothing matches.
        if (view instanceof CategoryMenuView.MenuItemView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The grid's synopsis panel. */
    public static com.alterix.fmx.synopsis.DailyMotionSynopsisFragment synopsis(DailyMotionFragment grid) {
        return (com.alterix.fmx.synopsis.DailyMotionSynopsisFragment) grid.getChildFragmentManager()
                .findFragmentById(com.bestv.fmgotablet.R.id.fragment_daily_motion_synopsis);
    }

    /** The title a grid row shows. */
    public static String title(View row) {
        return ((TextView) row.findViewById(com.bestv.fmgotablet.R.id.recycler_grid_ondemand_item_textview)).getText().toString();
    }

    /** What the player's page calls when the viewer taps it (its fullscreen button, its end). */
    public static PlayerWebView.JavascriptBridge playerPage(PlayerWebView player) {
        // The bridge is read from Robolectric's record of the interfaces added to the web view
        // under this name.
        return (PlayerWebView.JavascriptBridge) shadowOf(player).getJavascriptInterface("dmpNativeBridge");
    }
}
