/*
 * Robolectric tests that sign in before each test and drive the home screen's Preferences menu
 * through the static helpers of AppDriver and SettingsSteps. They assert on the fragment each row
 * shows, the texts read from its view, dialogs looked up by tag, and the intents the app starts.
 * Each test begins from freshState and a new sign-in, so no test depends on where another one left
 * the screens. The singletons AppPreferences and RcuConnector carry state from step to step within
 * a test, which is why the pairing test disconnects in a finally block. The language test carries
 * on with the recreated activity that switchLanguage returns, because the old one is destroyed.
 */
package com.alterix.fmx.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppDriver.app;
import static support.AppDriver.backend;
import static support.AppDriver.click;
import static support.AppDriver.next;
import static support.AppDriver.signIn;
import static support.AppDriver.waitUntil;
import static support.SettingsSteps.dialog;
import static support.SettingsSteps.freshState;
import static support.SettingsSteps.install;
import static support.SettingsSteps.laidOut;
import static support.SettingsSteps.onCreated;
import static support.SettingsSteps.pick;
import static support.SettingsSteps.preferencesMenu;
import static support.SettingsSteps.relink;
import static support.SettingsSteps.rows;
import static support.SettingsSteps.shown;
import static support.SettingsSteps.text;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.catchup.mvp.ErrorDialog;
import app.rcu.connection.RcuConnector;
import app.settings.AppPreferences;
import app.settings2.SettingsView;

import com.alterix.fmx.MainActivity;
import com.alterix.fmx.MainFragment;
import com.alterix.fmx.login.LoginActivity;
import com.alterix.fmx.rcu.view.RcuConnectDialog;
import com.alterix.fmx.settings.view.AboutFragment;
import com.alterix.fmx.settings.view.AccountFragment;
import com.alterix.fmx.settings.view.FAQFragment;
import com.alterix.fmx.settings.view.InformationFragment;
import com.alterix.fmx.settings.view.TermsOfUseFragment;
import com.bestv.fmgotablet.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stb.BoxServer;
import support.RemoteSteps;

/** The settings screens of the Preferences menu: their data, About, Terms, FAQ, Account, Information. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SettingsTest {

    /**
     * The home activity from this test's sign-in; it is reassigned before every test, so tests
     * never share an instance.
     */
    private MainActivity main;

    @Before
    public void signInAsBudi() {
        // Runs before signIn so that the sign-in sees the state freshState sets up, not whatever
        // an earlier test left behind.
        freshState();
        main = signIn("budi.santoso", "Budi#2024");
    }

    @Test
    public void eachRowOfThePreferencesMenuShowsItsScreen() {
        MainFragment home = preferencesMenu(main);
        // Row order matters: the language test reads the Information row by index 4, so a reorder
        // breaks both tests.
        assertEquals(Arrays.asList("Account", "About", "Terms of Use", "FAQ", "Information", "Inbox"), rows(home));
        // Account is the screen shown on opening the menu, before any row is picked; picking it
        // last checks the way back to it from another screen.
        shown(home, AccountFragment.class);
        pick(home, "About", AboutFragment.class);
        pick(home, "Terms of Use", TermsOfUseFragment.class);
        pick(home, "FAQ", FAQFragment.class);
        pick(home, "Information", InformationFragment.class);
        pick(home, "Account", AccountFragment.class);
    }

    @Test
    public void aboutTermsAndFaqShowTheEntriesOfTheLanguage() {
        MainFragment home = preferencesMenu(main);
        View about = pick(home, "About", AboutFragment.class).getView();
        assertEquals("About FMX", text(about, R.id.textview_preference_about_title));
        assertEquals("FMX brings on-demand, live and catch-up TV to your tablet.", text(about, R.id.textview_preference_about_desc));

        View terms = pick(home, "Terms of Use", TermsOfUseFragment.class).getView();
        assertEquals("Terms of use", text(terms, R.id.textview_preference_termofuse_title));

        // The list is laid out first so that it creates its row views; the FAQ data is expected to
        // give two rows.
        RecyclerView faq = laidOut(pick(home, "FAQ", FAQFragment.class).mRecyclerView);
        assertEquals(2, faq.getChildCount());
        // Only the second row's question is checked; the first row is not asserted.
        View row = faq.getChildAt(1);
        assertEquals("How do I pair my set-top box?", text(row, R.id.item_index01));
        View detail = row.findViewById(R.id.item_index03);
        // The answer starts collapsed, and each click on the row toggles it, as the two clicks
        // below show.
        assertEquals(View.GONE, detail.getVisibility());
        click(row);
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals("Open Information, tap Pairing and enter the PIN shown on the TV.", text(row, R.id.item_index03));
        click(row);
        assertEquals(View.GONE, detail.getVisibility());
    }

    @Test
    public void settingsDataIsLoadedUntilItArrivesThenKept() {
        // The working link is kept so it can be put back after the failed load.
        String preferences = AppPreferences.INSTANCE.getLink("preferences");
        // Points the preferences link at a file the backend does not serve, so the load on opening
        // the menu fails.
        relink("preferences", backend().url() + "/files/missing.xml");
        MainFragment home = preferencesMenu(main);
        // the load fails: the network error, and the next screen asks again
        dialog(home.getChildFragmentManager(), ErrorDialog.DialogType.NETWORK_ERROR.name());
        // Nothing is stored after the failure, which leaves the next screen free to load again.
        assertNull(AppPreferences.INSTANCE.getPreferenceList());

        relink("preferences", preferences);
        // With the link restored, picking About brings the second load, and its title shows that
        // the data arrived.
        View about = pick(home, "About", AboutFragment.class).getView();
        assertEquals("About FMX", text(about, R.id.textview_preference_about_title));

        // once loaded, the stored data serves every screen: no further load
        relink("preferences", backend().url() + "/files/missing.xml");
        // Two FAQ rows are still shown although the link is broken again, so the stored list
        // served this screen rather than a new load.
        assertEquals(2, laidOut(pick(home, "FAQ", FAQFragment.class).mRecyclerView).getChildCount());
        assertEquals(SettingsView.Status.FINISHED, AppPreferences.INSTANCE.getSettingsEventStatus());
    }

    @Test
    public void accountShowsTheUserAndThePhoneLinkAndSelfCareOpensTheSelfCareAppOrItsPage() {
        View account = shown(preferencesMenu(main), AccountFragment.class).getView();
        // The expected texts include the ": " that the screen shows before each value.
        assertEquals(": budi.santoso", text(account, R.id.Account_Index01));
        assertEquals(": Budi Santoso", text(account, R.id.Account_Index02));
        assertEquals(": budi@fmx.example", text(account, R.id.Account_Index03));
        // This number matches the telnumber link that StartChecksTest sees stored at start.
        assertEquals("0800123456", text(account, R.id.Account_Index93));
        // with a dialler on the device, the call button dials that number
        IntentFilter dialler = new IntentFilter(Intent.ACTION_DIAL);
        dialler.addCategory(Intent.CATEGORY_DEFAULT);
        dialler.addDataScheme("tel");
        // install adds an activity that matches this filter, so the dial intent has a target.
        install(new ComponentName("com.example.dialler", "com.example.dialler.Dial"), dialler);
        click(account.findViewById(R.id.Account_Index92));
        // getNextStartedActivity takes the intent off the queue, so the waits below only see the
        // self-care intents.
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0800123456", dial.getDataString());

        // self-care posts the user name, which the backend answers with Result 1 and the app's package;
        // the self-care app is not installed: its store page opens
        click(account.findViewById(R.id.Account_Index91));
        // Self-care goes through the backend off the main thread, so the test waits for a started
        // activity instead of reading one right after the click.
        waitUntil("the self-care page", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // With no launcher entry for the self-care package, a store page for that package is
        // opened instead.
        assertEquals("market://details?id=com.example.fmx.selfcare", page.getDataString());

        // installed, the app itself opens
        ComponentName selfCare = new ComponentName("com.example.fmx.selfcare", "com.example.fmx.selfcare.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Once a launcher activity exists for the package, the same click must start that
        // component.
        install(selfCare, launcher);
        click(account.findViewById(R.id.Account_Index91));
        waitUntil("the self-care app", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(selfCare, shadowOf(app()).getNextStartedActivity().getComponent());
    }

    @Test
    public void logoutEndsTheSessionAndGoesBackToTheLogin() {
        AccountFragment account = shown(preferencesMenu(main), AccountFragment.class);
        click(account.getView().findViewById(R.id.Account_Index90));
        assertFalse(account.accountManager.isLoggedIn());
        // peek leaves the intent queued, so next(MainActivity.class) below can still take it.
        Intent back = shadowOf(app()).peekNextStartedActivity();
        // CLEAR_TOP makes the relaunched MainActivity drop the activities above it in the task.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The app first restarts MainActivity, and the login screen follows from it; next checks
        // each class in that order.
        next(MainActivity.class);
        next(LoginActivity.class);
    }

    @Test
    public void informationShowsTheVersionAndThePairingRowWhosePairingDialogReportsNoBox() {
        InformationFragment information = pick(preferencesMenu(main), "Information", InformationFragment.class);
        assertEquals("1.0.0", text(information.getView(), R.id.Information_Index04));
        // Nothing is paired in a fresh state, so the box row reads None.
        assertEquals("Set-top box: None", text(information.getView(), R.id.Information_Index02));

        click(information.getView().findViewById(R.id.Information_Index03));
        // The dialog is found under its class name used as the tag; the cast gives access to its
        // fields.
        RcuConnectDialog pairing = (RcuConnectDialog) dialog(information.getParentFragmentManager(), RcuConnectDialog.class.getName());
        // no set-top box answers within the 3 s of the search
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        dialog(information.getParentFragmentManager(), ErrorDialog.DialogType.REMOTE_CONTROL_NO_DETECTED_STB.name());
        // The pairing dialog is gone once the error shows.
        assertFalse(pairing.isAdded());
    }

    @Test
    public void pairingFromTheInformationRowShowsThePairedBoxAndATapUnpairsIt() throws Exception {
        // A box that answers the scan and expects this PIN.
        BoxServer box = RemoteSteps.startBox("Living Room STB", "4821");
        // The finally block always disconnects the shared RcuConnector and stops the box, so a
        // failed assertion leaves no connection behind for later tests.
        try {
            InformationFragment information = pick(preferencesMenu(main), "Information", InformationFragment.class);
            click(information.getView().findViewById(R.id.Information_Index03));
            RcuConnectDialog pairing = (RcuConnectDialog) dialog(information.getParentFragmentManager(), RcuConnectDialog.class.getName());
            // The scan runs off the main thread, so the test waits until the adapter holds at
            // least one box.
            waitUntil("the box in the scanned list", () -> pairing.adapter.getItemCount() > 0);
            click(laidOut(pairing.mRecyclerView).getChildAt(0));
            RemoteSteps.enterPin(pairing, box.pin);

            View paired = dialog(information.getParentFragmentManager(), ErrorDialog.DialogType.REMOTE_CONTROL_CONNECTED.name()).getView();
            click(paired.findViewById(R.id.positive_button));
            // The row shows the box name together with the address it answered from.
            assertEquals("Set-top box: Living Room STB (127.0.0.1)", text(information.getView(), R.id.Information_Index02));

            // A second tap on the row while a box is paired unpairs it instead of opening the
            // dialog.
            click(information.getView().findViewById(R.id.Information_Index03));
            assertFalse(RcuConnector.INSTANCE.isConnected());
            assertEquals("Set-top box: None", text(information.getView(), R.id.Information_Index02));
        } finally {
            RcuConnector.INSTANCE.disconnect();
            box.stop();
        }
    }

    @Test
    public void languageSwitchRecreatesTheScreensInBahasaAndBack() {
        // The row is named in the language on screen, so the first switch passes the English name
        // and the second passes the translated one.
        MainActivity bahasa = switchLanguage(main, "Information");
        MainFragment home = preferencesMenu(bahasa);
        // The menu button label comes from the recreated activity, which shows that its resources
        // are now those of the other language.
        assertEquals("Preferensi", text(home.getView().findViewById(R.id.preferences_button), R.id.text));
        assertEquals("Informasi", rows(home).get(4));
        View about = pick(home, "Tentang", AboutFragment.class).getView();
        assertEquals("Tentang FMX", text(about, R.id.textview_preference_about_title));

        // Switching from the recreated activity returns the app to English.
        home = preferencesMenu(switchLanguage(bahasa, "Informasi"));
        assertEquals("Preferences", text(home.getView().findViewById(R.id.preferences_button), R.id.text));
        assertEquals("Information", rows(home).get(4));
    }

    /** Taps the language button of the Information screen (its row named in the language shown); the recreated screen. */
    private static MainActivity switchLanguage(MainActivity main, String informationRow) {
        InformationFragment information = pick(preferencesMenu(main), informationRow, InformationFragment.class);
        // A one-element array lets the lambda record the new activity, because a local variable
        // captured by a lambda must be effectively final.
        MainActivity[] recreated = new MainActivity[1];
        // Registered before the click so that the recreated activity's creation is not missed.
        app().registerActivityLifecycleCallbacks(onCreated(MainActivity.class, activity -> recreated[0] = activity));
        click(information.getView().findViewById(R.id.Information_Index01));
        // Waits for both halves of a recreate: the old activity destroyed and the new one created.
        waitUntil("the recreated screen", () -> main.isDestroyed() && recreated[0] != null);
        return recreated[0];
    }
}
