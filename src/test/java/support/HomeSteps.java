/*
 * Test helpers that take the app from the launcher through sign-in to the welcome or home screen,
 * then read and operate the home screen's category menu, main menu buttons and poster grid.
 * Lookups walk the view tree depth first through texts, which rows, pick, gridTitles and poster
 * all build on. await polls in 50-millisecond steps, and awaitFrames also draws the whole window
 * on each poll so frame-driven sliding moves on. The geometry helpers compare where a view sits on
 * screen with the part of it actually visible.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppDriver.click;
import static support.AppDriver.launch;
import static support.AppDriver.next;
import static support.AppDriver.waitForFragment;
import static support.AppDriver.waitUntil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alterix.fmx.MainActivity;
import com.alterix.fmx.MainFragment;
import com.alterix.fmx.WelcomeAdsActivity;
import com.alterix.fmx.login.DorsafenLoginFragment;
import com.alterix.fmx.login.LoginActivity;
import com.alterix.fmx.login.OtpLoginFragment;
import com.bestv.fmgotablet.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Steps of the home part's tests: the welcome screen, the home screen, its menus and its rows. */
public final class HomeSteps {

    private HomeSteps() {}

    /** From the launcher through the ID/password login (onboarding done) to the welcome screen. */
    public static WelcomeAdsActivity toWelcome(String id, String password) {
        app.settings.AppPreferences.INSTANCE.isFirstConnection();
        launch();
        next(com.alterix.fmx.IntroActivity.class);
        LoginActivity login = next(LoginActivity.class);
        // The OTP fragment is the login activity's first screen, and its button switches to the
        // ID/password form.
        click(waitForFragment(login, OtpLoginFragment.class).getView().findViewById(R.id.bt_dorsafen_login));
        DorsafenLoginFragment form = waitForFragment(login, DorsafenLoginFragment.class);
        form.userId.setText(id);
        form.password.setText(password);
        click(form.getView().findViewById(R.id.bt_dorsafen_sign_in));
        // As AppDriver.next, but the window is attached before onResume: the ad view takes the
        // ads from attach on, and on a device the ads' answer comes after the first frame, while
        // here the backend on this machine may answer before the window is attached.
        waitUntil("the welcome screen", () -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        // Peeking only checks; getNextStartedActivity takes the intent off Robolectric's queue of
        // started activities, so later lookups do not see it again.
        Intent intent = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(WelcomeAdsActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built by hand so that visible() attaches the window before resume(), the
        // order the comment above calls for.
        return Robolectric.buildActivity(WelcomeAdsActivity.class, intent).create().start().postCreate(null)
                .visible().resume().postResume().get();
    }

    /**
     * Signed in as budi, on the home screen with the On Demand rows and grid loaded. The windows
     * are in touch mode, as on a tablet used by touch (out of it a view that loses focus hands it
     * to a main menu button, and a focused button counts as selected).
     */
    public static MainFragment home() {
        // Touch mode is set before sign-in, so every window the flow opens starts in it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        app.settings.AppPreferences.INSTANCE.isFirstConnection();
        MainActivity main = AppDriver.signIn("budi.santoso", "Budi#2024");
        MainFragment home = waitForFragment(main, MainFragment.class);
        // Depth 0 is the category menu's top row; both it and the grid must be non-empty.
        await("the On Demand grid", () -> !rows(home, 0).isEmpty() && !gridTitles(home).isEmpty());
        return home;
    }

    /** Like AppDriver.waitUntil, with the clock moving on (posted delays, animations). */
    public static void await(String what, BooleanSupplier condition) {
        // The 50-millisecond step goes to AppDriver.waitUntil's Duration overload on every call.
        waitUntil(what, Duration.ofMillis(50), condition);
    }

    /**
     * Like await, with a frame of the screen drawn each round, as a device draws them (the side
     * bar's content slides as frames are drawn; Robolectric draws none itself).
     */
    public static void awaitFrames(MainFragment home, String what, BooleanSupplier condition) {
        View screen = home.getActivity().getWindow().getDecorView();
        // One bitmap the size of the decor view is allocated once and reused for every frame. The
        // window must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        await(what, () -> {
            // The frame is drawn before the condition is checked, so each check sees the state
            // after one more frame.
            screen.draw(frame);
            return condition.getAsBoolean();
        });
    }

    /** Where the whole view lies on the screen. */
    public static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The view lies wholly within the screen (its parents cut none of it off). */
    public static void assertWhollyOnScreen(View view) {
        Rect shown = new Rect();
        assertTrue(view + " is shown", view.getGlobalVisibleRect(shown));
        // getGlobalVisibleRect returns false when nothing of the view is visible. The equality
        // then requires the visible part to be the whole rectangle, so a view clipped at any edge
        // fails.
        assertEquals(onScreen(view), shown);
    }

    /** The texts of the category menu's row at this depth (empty when there is no such row). */
    public static List<String> rows(MainFragment home, int depth) {
        List<String> texts = new ArrayList<>();
        // A depth past the last row yields an empty list rather than an exception.
        if (home.mCategoryMenuLayout.getChildCount() > depth) {
            // An id of 0 collects every TextView in that row, in child order.
            for (TextView item : texts(home.mCategoryMenuLayout.getChildAt(depth), 0)) {
                texts.add(item.getText().toString());
            }
        }
        return texts;
    }

    /** Picks the category with this text in the row at this depth, as a tap does. */
    public static void pick(MainFragment home, int depth, String text) {
        // This does not check the depth as rows does. A missing row passes null to texts, which
        // finds nothing, so the assertion below reports the row's texts.
        for (TextView item : texts(home.mCategoryMenuLayout.getChildAt(depth), 0)) {
            if (text.contentEquals(item.getText())) {
                click(item);
                return;
            }
        }
        throw new AssertionError("no category " + text + " in row " + depth + ": " + rows(home, depth));
    }

    /** Taps the main menu button and waits for its content fragment. */
    public static <F extends Fragment> F menu(MainFragment home, int buttonId, Class<F> content) {
        click(home.getView().findViewById(buttonId));
        // The fragment must be of the requested class and have a view, so one still being created
        // is not returned.
        await(content.getSimpleName(), () -> content.isInstance(shown(home)) && shown(home).getView() != null);
        return content.cast(shown(home));
    }

    /** The fragment in the home screen's content area. */
    public static Fragment shown(MainFragment home) {
        return home.getChildFragmentManager().findFragmentById(R.id.main_child_fragment_container);
    }

    /** The titles in the content area's poster grid. */
    public static List<String> gridTitles(MainFragment home) {
        List<String> titles = new ArrayList<>();
        Fragment shown = shown(home);
        // With no fragment shown, or one without a view, the grid is null and texts returns no
        // titles.
        View grid = shown == null || shown.getView() == null ? null : shown.getView().findViewById(R.id.recycler_grid_ondemand);
        for (TextView text : texts(grid, R.id.recycler_grid_ondemand_item_textview)) {
            titles.add(text.getText().toString());
        }
        return titles;
    }

    /** The poster with this title in the content area's grid. */
    public static View poster(MainFragment home, String title) {
        View grid = shown(home).getView().findViewById(R.id.recycler_grid_ondemand);
        for (TextView text : texts(grid, R.id.recycler_grid_ondemand_item_textview)) {
            if (title.contentEquals(text.getText())) {
                View item = text;
                // Climbs from the title's TextView to the grid's direct child, so the returned
                // view is the whole poster cell.
                while (item.getParent() != grid) {
                    item = (View) item.getParent();
                }
                return item;
            }
        }
        throw new AssertionError("no poster " + title + ": " + gridTitles(home));
    }

    /** The TextViews under the view (those with this id; any id when 0), in layout order. */
    public static List<TextView> texts(View view, int id) {
        List<TextView> found = new ArrayList<>();
        // A TextView whose id does not match falls to the ViewGroup branch, which a plain TextView
        // does not enter, so it adds nothing.
        if (view instanceof TextView && (id == 0 || view.getId() == id)) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
