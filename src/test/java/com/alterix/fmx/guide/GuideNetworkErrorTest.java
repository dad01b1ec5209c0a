/*
 * A Robolectric test of the guide's network error. It signs in, opens the guide, waits for its
 * programmes, stops the backend and then picks another group from CategoryListDialog. The
 * NETWORK_ERROR ErrorDialog must then appear in the home fragment's child manager with the network
 * title and message. The loading dialog must be gone, the grid empty and the user still signed in.
 * The dialog's OK button closes it without starting anything.
 */
package com.alterix.fmx.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppDriver.click;
import static support.AppDriver.signIn;
import static support.AppDriver.waitUntil;

import app.catchup.mvp.ErrorDialog;

import com.alterix.fmx.MainActivity;
import com.alterix.fmx.MainFragment;
import com.alterix.fmx.common.view.CstDialogLoading;
import com.alterix.fmx.guide.view.CategoryListDialog;
import com.bestv.fmgotablet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import support.AppDriver;
import support.GuideSteps;

/**
 * The guide's network error state, in a JVM of its own: it stops the backend stand-in.
 * Group nodes that cannot load end as an empty list (the node repository's rule), so the error
 * shows on the guide's own calls: the user picks another group once the network is gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class GuideNetworkErrorTest {

    @Test
    public void aGroupPickedWithoutTheNetworkShowsTheNetworkError() {
        app.settings.AppPreferences.INSTANCE.isFirstConnection();
        MainActivity main = signIn("budi.santoso", "Budi#2024");
        GuideFragment guide = GuideSteps.openGuide(main);
        GuideSteps.waitForProgrammes(guide);
        // The backend is stopped only after the first load, so the guide's first data comes
        // through and only the next call fails.
        AppDriver.backend().stop();

        click(guide.mTextGroup);
        // Row index 2 is the third group, not the current one, so the pick starts a new load.
        click(GuideSteps.rows(GuideSteps.waitForChild(main, CategoryListDialog.class).mRecyclerView).get(2));

        MainFragment home = GuideSteps.home(main);
        // The dialog's tag is the name of the enum constant.
        String tag = ErrorDialog.DialogType.NETWORK_ERROR.name();
        waitUntil("the network error", () -> home.getChildFragmentManager().findFragmentByTag(tag) != null);
        ErrorDialog error = (ErrorDialog) home.getChildFragmentManager().findFragmentByTag(tag);
        assertEquals(main.getString(R.string.th_002_network_error), error.title);
        assertEquals(main.getString(R.string.tp_002_msg_check_network_try_again), error.message);
        assertNull("the loading dialog is gone", main.getSupportFragmentManager().findFragmentByTag(CstDialogLoading.class.getName()));
        // The failed load leaves the grid with no channels, not with the earlier group's channels.
        assertEquals(0, guide.mEpg.epgData.getChannelCount());
        assertTrue("still signed in", guide.controller.isLoggedIn());

        click(error.getView().findViewById(R.id.positive_button));
        assertFalse(error.isAdded());
        assertNull("nothing else opens", shadowOf(main).getNextStartedActivity());
    }
}
