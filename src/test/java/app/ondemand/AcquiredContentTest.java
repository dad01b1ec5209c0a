/*
 * Exercises the session refresh around the acquired-content request on the on-demand grids. An
 * expired token is refreshed once and the grid shows with no error. When the stored sign-in
 * details are refused too, the sign-in error dialog shows, the token is emptied, and OK leads
 * through MainActivity to LoginActivity.
 */
package app.ondemand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static support.BrowseSteps.cells;
import static support.BrowseSteps.rows;
import static support.BrowseSteps.waitForChild;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.account.store.SessionStore;
import app.account2.LoginPayload;
import app.fmx.main.di.component.DaggerAppComponent;

import com.alterix.fmx.FMXApplication;
import com.alterix.fmx.MainActivity;
import com.alterix.fmx.MainFragment;
import com.alterix.fmx.login.LoginActivity;
import com.bestv.fmgotablet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import support.AppDriver;
import support.BrowseSteps;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class AcquiredContentTest {

    /**
     * The acquired-content list is asked for before a grid shows. When the session token is no
     * longer accepted, the session is refreshed and the list asked for once more; when the refresh
     * is refused too, the sign-in error shows, the session is cleared and OK leads to the login.
     */
    @Test
    public void refusedSessionIsRefreshedOnceAndThenTheSignInErrorShows() {
        MainFragment home = BrowseSteps.home();
        // The real SessionStore from the running app component, so the test changes the state the
        // app itself reads.
        SessionStore session = (SessionStore) ((DaggerAppComponent) FMXApplication.instance.appComponent).storeProvider.get();

        // A token the backend refuses forces the refresh path.
        session.setToken("expired");
        BrowseSteps.open(home, R.id.on_demand_button, "Kids");
        OnDemandFragment grid = waitForChild(home, OnDemandFragment.class);
        // The grid still fills, so the retry after the refresh succeeded.
        assertEquals("Little Explorers [lock]\nRobot Garden [lock]\n", cells(rows(grid.mRecyclerView, 2)));
        assertNotEquals("expired", session.getToken());
        // A refresh that succeeds shows no network error.
        assertNull(home.getChildFragmentManager().findFragmentByTag("NETWORK_ERROR"));

        // the sign-in details stored at login are no longer accepted either (password changed elsewhere)
        LoginPayload user = session.getUserInfo();
        // Every field is copied except the second, which is swapped, and a null last argument;
        // with these details the refresh itself is refused.
        session.setUserInfo(new LoginPayload(user.countryCode, "Changed#2025", user.otp, user.deviceModel, user.appVersion,
                user.osVersion, user.language, user.sessionId, user.deviceToken, user.profile, user.account, user.loginMode, null));
        // Expired again, so the next grid must attempt a refresh.
        session.setToken("expired");
        BrowseSteps.open(home, R.id.on_demand_button, "Movies");
        AppDriver.waitUntil("the sign-in error", () -> home.getChildFragmentManager().findFragmentByTag("SIGN_IN_ERROR") != null);
        Fragment dialog = home.getChildFragmentManager().findFragmentByTag("SIGN_IN_ERROR");
        assertTrue(dialog instanceof DialogFragment);
        // The refused refresh leaves an empty token, not null.
        assertEquals("", session.getToken());
        AppDriver.click(dialog.getView().findViewById(R.id.positive_button));
        // The activities start in this order: MainActivity first, then LoginActivity.
        AppDriver.next(MainActivity.class);
        AppDriver.next(LoginActivity.class);
    }
}
