/*
 * Test helpers for the login flow. They go from the launcher through the intro to the login
 * activity, switch to the ID/password form, type and read field texts, and read the sign-in error
 * dialog once it appears. session reaches into the application's Dagger component for the store
 * its repositories share. mainThreadRxOnLooperClock replaces RxAndroid's main-thread scheduler
 * with one that posts to the main looper but reports the looper's uptime; it affects schedulers
 * requested after it is installed.
 */
package support;

import static support.AppDriver.click;
import static support.AppDriver.fragment;
import static support.AppDriver.launch;
import static support.AppDriver.next;
import static support.AppDriver.waitForFragment;
import static support.AppDriver.waitUntil;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.account.store.SessionStore;
import app.catchup.mvp.ErrorDialog;
import app.fmx.main.di.component.DaggerAppComponent;
import app.settings.AppPreferences;

import com.alterix.fmx.FMXApplication;
import com.alterix.fmx.IntroActivity;
import com.alterix.fmx.login.DorsafenLoginFragment;
import com.alterix.fmx.login.LoginActivity;
import com.alterix.fmx.login.OtpLoginFragment;
import com.bestv.fmgotablet.R;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/** Steps of the login part's tests: the login screen from the launcher, the session and the error dialog. */
public final class LoginSteps {

    private LoginSteps() {}

    /** From the launcher (first run already done, logged out) to the login screen. */
    public static LoginActivity loginScreen() {
        AppPreferences.INSTANCE.isFirstConnection();
        launch();
        next(IntroActivity.class);
        LoginActivity login = next(LoginActivity.class);
        // Returns only once the OTP fragment is attached, so the caller can tap its buttons.
        waitForFragment(login, OtpLoginFragment.class);
        return login;
    }

    /** From the login screen to the ID/password form. */
    public static DorsafenLoginFragment idPasswordForm(LoginActivity login) {
        // The OTP fragment must already be present, as loginScreen leaves it.
        click(fragment(login, OtpLoginFragment.class).getView().findViewById(R.id.bt_dorsafen_login));
        return waitForFragment(login, DorsafenLoginFragment.class);
    }

    /** The app's session store (the one the DI component hands every repository). */
    public static SessionStore session() {
        return (SessionStore) ((DaggerAppComponent) ((FMXApplication) AppDriver.app()).appComponent).storeProvider.get();
    }

    /** Types text into a field of a screen. */
    public static void type(Fragment screen, int id, String text) {
        ((TextView) screen.getView().findViewById(id)).setText(text);
    }

    /** The text of a view of a screen. */
    public static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /** Waits for the sign-in error dialog and returns the message it shows. */
    public static String loginError(FragmentActivity activity) {
        // The dialog is found by its LOGIN_ERROR tag and must have a view, so its title and
        // message views exist.
        waitUntil("the sign-in error dialog", () -> activity.getSupportFragmentManager().findFragmentByTag("LOGIN_ERROR") != null
                && ((ErrorDialog) activity.getSupportFragmentManager().findFragmentByTag("LOGIN_ERROR")).getView() != null);
        ErrorDialog dialog = (ErrorDialog) activity.getSupportFragmentManager().findFragmentByTag("LOGIN_ERROR");
        // The result joins the title and the message as "title: message".
        return ((TextView) dialog.getView().findViewById(R.id.title)).getText() + ": "
                + ((TextView) dialog.getView().findViewById(R.id.message)).getText();
    }

    /**
     * Runs the main-thread scheduler on the looper's clock: RxJava times periodic work (the resend
     * countdown) by the wall clock, which stands still while the test moves the looper's clock on.
     */
    public static void mainThreadRxOnLooperClock() {
        // The main-looper scheduler is created once, outside the handler, and every worker below
        // delegates to it.
        Scheduler main = AndroidSchedulers.from(Looper.getMainLooper());
        // The handler ignores the scheduler RxAndroid passes in and always returns this wrapper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(original -> new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = main.createWorker();
                return new Worker() {
                    @Override
                    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                        // Delays are still timed by the looper itself; only now() differs from the
                        // wrapped worker.
                        return worker.schedule(run, delay, unit);
                    }

                    @Override
                    public long now(TimeUnit unit) {
                        // Uptime is converted to the requested unit with truncation; for example,
                        // 1500 ms asked for in SECONDS gives 1. Periodic work measured against
                        // now() therefore sees the time the test advances.
                        return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public void dispose() {
                        worker.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return worker.isDisposed();
                    }
                };
            }
        });
    }
}
