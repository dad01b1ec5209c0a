/*
 * Static helpers that drive the app under Robolectric, from its launcher to the home screen, and
 * wait for work the app does off the main thread. A single backend server is started lazily on
 * first use, and its URL is published in the fmx.backend property before launch creates the
 * launcher activity. After that, next takes the activities the app starts off the shadow
 * application's queue one at a time and builds them. click idles the main looper, so the work a
 * click posts has run before the next assertion. waitUntil is the shared loop: it alternates
 * looper runs with short sleeps until a condition holds, and fails after 40 seconds.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import backend.BackendServer;

import com.alterix.fmx.PermissionCheckActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app as a user does, from its launcher, against the backend stand-in on this machine
 * (one per test JVM; the fmx.backend setting points the app's fixed hosts at it).
 */
public final class AppDriver {

    /**
     * Shared by every test in the JVM; the synchronized backend() keeps it to one instance.
     */
    private static BackendServer backend;

    private AppDriver() {}

    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = BackendServer.start(0);
            } catch (java.io.IOException e) {
                // Wrapped as an unchecked exception so that callers need no throws clause.
                throw new IllegalStateException(e);
            }
            // The property is set only after the server has started, so it always names a running
            // server.
            System.setProperty("fmx.backend", backend.url());
        }
        return backend;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper while the app's background calls finish, until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        waitUntil(what, Duration.ZERO, condition);
    }

    /** Like waitUntil(what, condition), with the main looper's clock moved on by the step each round. */
    public static void waitUntil(String what, Duration clockStep, BooleanSupplier condition) {
        // A wall-clock deadline of 40 s, because background calls run on real threads that the
        // looper clock does not drive.
        long end = System.currentTimeMillis() + 40000;
        while (System.currentTimeMillis() < end) {
            // With Duration.ZERO this only runs tasks already due; a nonzero step also fires
            // delayed ones, e.g. with a 1 s step a 3 s timeout fires on the third round.
            shadowOf(Looper.getMainLooper()).idleFor(clockStep);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Gives real time to the background threads between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns without failing, so the condition is
                // left unchecked for the caller.
                Thread.currentThread().interrupt();
                return;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Starts, resumes and shows the activity that the app started last, which must be of the given class. */
    public static <T extends Activity> T next(Class<T> type) {
        return nextController(type).get();
    }

    /** Like next(type), with the activity's controller, to take the activity on through its lifecycle (pause on leaving). */
    public static <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        // Robolectric only records started activities and does not create them, so this waits for
        // the intent and then builds the activity from it.
        waitUntil(type.getSimpleName() + " to be started", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Fails if a different activity was started, naming the expected class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Launches the app from its launcher with the phone permission granted; the intro is next. */
    public static void launch() {
        backend();
        // Granted before the launcher activity is created, so its permission check finds the
        // permission already held.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(PermissionCheckActivity.class).setup();
    }

    /**
     * From the launcher to the home screen: signs in on the login screen with an ID and password
     * (a test user of the backend stand-in) and closes the welcome ads.
     */
    public static com.alterix.fmx.MainActivity signIn(String id, String password) {
        launch();
        next(com.alterix.fmx.IntroActivity.class);
        com.alterix.fmx.login.LoginActivity login = next(com.alterix.fmx.login.LoginActivity.class);
        // Chooses the ID and password form on the first login screen.
        click(waitForFragment(login, com.alterix.fmx.login.OtpLoginFragment.class).getView()
                .findViewById(com.bestv.fmgotablet.R.id.bt_dorsafen_login));
        com.alterix.fmx.login.DorsafenLoginFragment form = waitForFragment(login, com.alterix.fmx.login.DorsafenLoginFragment.class);
        form.userId.setText(id);
        form.password.setText(password);
        click(form.getView().findViewById(com.bestv.fmgotablet.R.id.bt_dorsafen_sign_in));
        com.alterix.fmx.WelcomeAdsActivity welcome = next(com.alterix.fmx.WelcomeAdsActivity.class);
        View close = welcome.findViewById(com.bestv.fmgotablet.R.id.img_close_button);
        waitUntil("the welcome ads", close::hasOnClickListeners);
        // each close steps to the next ad; after the last one the home screen opens
        for (int i = 0; i < 10 && shadowOf(app()).peekNextStartedActivity() == null; i++) {
            click(close);
        }
        return next(com.alterix.fmx.MainActivity.class);
    }

    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        return first(activity.getSupportFragmentManager(), type);
    }

    /** The first fragment of the given class that the manager holds, or null. */
    public static <F extends Fragment> F first(FragmentManager manager, Class<F> type) {
        // Fragments are checked in the manager's order, so with several matches the earliest in
        // that list wins.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    public static <F extends Fragment> F waitForFragment(FragmentActivity activity, Class<F> type) {
        // Waits for the view as well, because a fragment can be in the manager before its view
        // exists.
        waitUntil(type.getSimpleName(), () -> fragment(activity, type) != null && fragment(activity, type).getView() != null);
        return fragment(activity, type);
    }

    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        // Idling runs what the click posted, so callers can assert right after.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
