/*
 * Robolectric tests of the home screen's main menu bar. Each test starts from HomeSteps.home(),
 * then drives the MainFragment through menu buttons, category rows and the remote button. They
 * check which fragment fills the content area, which labels fill the category rows and which menu
 * button is selected. The guide is the odd case: it has no rows and adds a second fragment in
 * fixed_container, which must go once another menu is chosen. The last test takes the network away
 * and checks that the network error popup is shown only once at a time, found by its fragment tag.
 */
package com.alterix.fmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppDriver.app;
import static support.AppDriver.click;
import static support.HomeSteps.await;
import static support.HomeSteps.gridTitles;
import static support.HomeSteps.menu;
import static support.HomeSteps.pick;
import static support.HomeSteps.rows;
import static support.HomeSteps.shown;
import static support.HomeSteps.text;

import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.catchup.CatchUpFragment;
import app.catchup.mvp.ErrorDialog;
import app.live.LiveFragment;
import app.ondemand.OnDemandFragment;

import com.alterix.fmx.guide.GuideFragment;
import com.alterix.fmx.inbox.InboxFragment;
import com.alterix.fmx.settings.view.AboutFragment;
import com.alterix.fmx.settings.view.AccountFragment;
import com.alterix.fmx.settings.view.FAQFragment;
import com.alterix.fmx.settings.view.InformationFragment;
import com.alterix.fmx.settings.view.TermsOfUseFragment;
import com.bestv.fmgotablet.R;

import f.h.a.guide.GuideSynopsisFragment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import support.HomeSteps;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class HomeMenuTest {

    /**
     * These are the expected row labels in display order. List equality depends on order, so a
     * reordered category tree fails the test.
     */
    private static final List<String> ON_DEMAND_ROWS = List.of("Movies", "Series", "Kids", "DailyMotion");
    /**
     * Live TV and Catch Up share this row list, as the assertions below show.
     */
    private static final List<String> TV_ROWS = List.of("All Channels", "News & Sports", "Movies & Kids");

    @Test
    public void mainMenusSwitchTheContentAreaAndTheCategoryRows() {
        MainFragment home = HomeSteps.home();
        // On Demand opens first, with the On Demand node's children as its row
        assertTrue(home.getView().findViewById(R.id.on_demand_button).isSelected());
        // rows(home, 0) reads the labels of row level 0, the first category row.
        assertEquals(ON_DEMAND_ROWS, rows(home, 0));
        assertTrue(shown(home) instanceof OnDemandFragment);

        menu(home, R.id.live_tv_button, LiveFragment.class);
        assertEquals(TV_ROWS, rows(home, 0));
        assertTrue(home.getView().findViewById(R.id.live_tv_button).isSelected());
        assertFalse(home.getView().findViewById(R.id.on_demand_button).isSelected());

        menu(home, R.id.catch_up_button, CatchUpFragment.class);
        assertEquals(TV_ROWS, rows(home, 0));

        // the guide has no rows: the EPG beside the minimized synopsis
        menu(home, R.id.guide_button, GuideSynopsisFragment.class);
        // Zero child views, not just zero labels, shows that the guide adds no row at all.
        assertEquals(0, home.mCategoryMenuLayout.getChildCount());
        assertTrue(home.getChildFragmentManager().findFragmentById(R.id.fixed_container) instanceof GuideFragment);

        // Preferences: the rows of R.array.Preference, the account first
        menu(home, R.id.preferences_button, AccountFragment.class);
        assertEquals(List.of("Account", "About", "Terms of Use", "FAQ", "Information", "Inbox"), rows(home, 0));

        // leaving the guide took the EPG away
        menu(home, R.id.on_demand_button, OnDemandFragment.class);
        // GuideFragment sits in fixed_container only while the guide menu is selected, so
        // switching away must leave that container empty.
        assertNull(home.getChildFragmentManager().findFragmentById(R.id.fixed_container));
        assertEquals(ON_DEMAND_ROWS, rows(home, 0));
    }

    @Test
    public void pickingACategoryShowsItsContent() {
        MainFragment home = HomeSteps.home();
        await("the Movies grid", () -> gridTitles(home).contains("City of Lanterns"));

        pick(home, 0, "Series");
        await("the Series grid", () -> gridTitles(home).contains("Coastline S1 E1"));
        assertEquals(List.of("Coastline S1 E1", "Coastline S1 E2", "Night Shift S1 E1"), gridTitles(home));
        // The token of the fragment's pending request is the picked row's label, which shows that
        // the grid came from the Series request and not from the Movies load before it.
        assertEquals("Series", ((OnDemandFragment) shown(home)).pendingRequest.token);
    }

    @Test
    public void eachPreferenceRowOpensItsScreen() {
        MainFragment home = HomeSteps.home();
        menu(home, R.id.preferences_button, AccountFragment.class);

        // A LinkedHashMap keeps insertion order, so the rows are picked in this sequence. Account
        // goes last because it is already open at the start, so moving away from it and back to it
        // are both covered.
        Map<String, Class<? extends Fragment>> screens = new LinkedHashMap<>();
        screens.put("About", AboutFragment.class);
        screens.put("Terms of Use", TermsOfUseFragment.class);
        screens.put("FAQ", FAQFragment.class);
        screens.put("Information", InformationFragment.class);
        screens.put("Inbox", InboxFragment.class);
        screens.put("Account", AccountFragment.class);
        for (Map.Entry<String, Class<? extends Fragment>> row : screens.entrySet()) {
            pick(home, 0, row.getKey());
            // The wait needs both the fragment type and a created view, since a fragment can be
            // shown before its view exists.
            await(row.getKey(), () -> row.getValue().isInstance(shown(home)) && shown(home).getView() != null);
        }
    }

    @Test
    public void offlineTheRemoteButtonShowsOneNetworkErrorPopupUntilItIsClosed() {
        MainFragment home = HomeSteps.home();
        FragmentManager fm = home.getActivity().getSupportFragmentManager();
        // With a null active network, the ConnectivityManager shadow reports no connection before
        // the remote button is tapped.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        click(home.getView().findViewById(R.id.rcu_button));
        // The popup is in the activity's own fragment manager under the tag NETWORK_ERROR, not in
        // the home fragment's child manager.
        ErrorDialog popup = (ErrorDialog) fm.findFragmentByTag("NETWORK_ERROR");
        View view = popup.getView();
        assertEquals("Network error", text(view, R.id.title));
        assertEquals("Please check the network and try again.", text(view, R.id.message));
        assertEquals("OK", text(view, R.id.positive_button));
        // It is a single-button dialog, so the negative button is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.negative_button).getVisibility());

        // while it is up, another tap shows no second popup
        click(home.getView().findViewById(R.id.rcu_button));
        // Counting every ErrorDialog, not just looking up the tag, proves that the second tap
        // added no second popup.
        assertEquals(1, fm.getFragments().stream().filter(f -> f instanceof ErrorDialog).count());

        click(view.findViewById(R.id.positive_button));
        assertNull(fm.findFragmentByTag("NETWORK_ERROR"));

        // once closed, the same popup can come again
        click(home.getView().findViewById(R.id.rcu_button));
        assertTrue(fm.findFragmentByTag("NETWORK_ERROR") instanceof ErrorDialog);
    }
}
