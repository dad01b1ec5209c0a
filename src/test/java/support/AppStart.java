/*
 * A single test that launches the app, waits until the intro activity either holds a fragment or
 * starts another activity, and then prints the backend URL and a text dump of the screen. describe
 * goes through each fragment of the intro and uses a dialog fragment's window as the root, because
 * a dialog's content is drawn in its own window. texts then gathers the non-empty texts of visible
 * views, depth first.
 */
package support;

import static support.AppDriver.launch;
import static support.AppDriver.next;
import static support.AppDriver.waitUntil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alterix.fmx.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (see the README): the backend stand-in and the app's launcher under
 * Robolectric; prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class AppStart {

    @Test
    public void start() {
        launch();
        IntroActivity intro = next(IntroActivity.class);
        // Either outcome ends the wait, because the intro can move on to another activity without
        // showing a fragment.
        waitUntil("the first screen", () -> !intro.getSupportFragmentManager().getFragments().isEmpty()
                || org.robolectric.Shadows.shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        System.out.println("backend stand-in: " + AppDriver.backend().url());
        System.out.println("first screen: " + describe(intro));
    }

    private static String describe(FragmentActivity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            out.append(" > ").append(fragment.getClass().getSimpleName());
            View root = fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    ? ((DialogFragment) fragment).getDialog().getWindow().getDecorView() : fragment.getView();
            texts(root, out);
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not visible hides its whole subtree, so its children are skipped too.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out of the dump.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
