/*
 * Robolectric tests of the EPG guide opened from the home screen, after signInFirst has signed in.
 * They cover the first group's channels for today, and the programme on air being picked and
 * handed to MainFragment.selectedContent. They also cover the synopsis placed beside the grid, the
 * group and date pickers that reload the grid, the subscription dialog for a locked programme, and
 * the sign-in error that logs the user out. Loads finish asynchronously, so each test waits with
 * waitUntil or GuideSteps helpers. The loading dialog, tagged with the CstDialogLoading class
 * name, must be gone once data is in.
 */
package com.alterix.fmx.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppDriver.click;
import static support.AppDriver.signIn;
import static support.AppDriver.waitUntil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.catchup.mvp.ErrorDialog;
import app.media.util.DeviceUtils;

import com.alterix.fmx.MainActivity;
import com.alterix.fmx.MainFragment;
import com.alterix.fmx.common.view.CstDialogLoading;
import com.alterix.fmx.guide.view.CalendarDialog;
import com.alterix.fmx.guide.view.CategoryListDialog;
import com.alterix.fmx.guide.view.EPG;
import com.bestv.fmgotablet.R;

import epg.model.ChannelGuide;
import epg.model.EpgEvent;
import f.h.a.guide.GuideSynopsisFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import support.GuideSteps;
import support.HomeSteps;

/**
 * The guide, from the launcher: signed in, the user taps the Guide tab of the home
 * screen. The network error state is in GuideNetworkErrorTest (it stops the backend stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class GuideTest {

    /**
     * This is set again before every test, since JUnit creates a new instance for each test
     * method.
     */
    private MainActivity main;

    @Before
    public void signInFirst() {
        // This reads AppPreferences.INSTANCE before signIn; the returned value is unused.
        app.settings.AppPreferences.INSTANCE.isFirstConnection();
        main = signIn("budi.santoso", "Budi#2024");
    }

    @Test
    public void guideTabShowsTheFirstGroupsChannelsWithTodaysProgrammesAndPicksTheOneOnAir() {
        GuideFragment guide = GuideSteps.openGuide(main);
        GuideSteps.waitForProgrammes(guide);

        // Copying the keys into a list makes the comparison depend on the order of groups.
        assertEquals(Arrays.asList("All Channels", "News & Sports", "Movies & Kids"), new ArrayList<>(guide.groups.keySet()));
        assertEquals("All Channels", guide.mTextGroup.getText().toString());
        // The calendar label uses this pattern, so it must show today's date under the default
        // locale.
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date()), guide.mTextCalendar.getText().toString());
        ChannelGuide data = guide.mEpg.epgData;
        assertEquals(Arrays.asList("FMX Kids", "FMX Movies", "FMX News", "FMX Sports"), GuideSteps.channelNames(data));
        // assertProgrammesOf checks every channel's programmes against the given day.
        GuideSteps.assertProgrammesOf(data, Calendar.getInstance());
        // getPrograms(2) is the third channel in the order above.
        assertTrue(GuideSteps.titles(data.getPrograms(2)).contains("Morning Briefing"));
        assertNull("the loading dialog is gone", main.getSupportFragmentManager().findFragmentByTag(CstDialogLoading.class.getName()));

        // the programme on air on the top channel is picked and handed to the home screen
        EpgEvent onAir = GuideSteps.onAir(data.getPrograms(0));
        // The grid identifies its selected event by the event's title.
        assertEquals(onAir.title, guide.mEpg.getSelectedEventId());
        // assertSame requires the home screen to hold the very detail object of the on-air event.
        assertSame(onAir.detail, GuideSteps.home(main).selectedContent);

        // a frame of the grid asks for the channel logos, which come into its cache
        guide.mEpg.draw(new Canvas(Bitmap.createBitmap(guide.mEpg.getWidth(), guide.mEpg.getHeight(), Bitmap.Config.ARGB_8888)));
        // The cache keys must equal exactly the logo URLs of the channels shown.
        waitUntil("the channel logos", () -> guide.mEpg.imageCache.keySet().equals(GuideSteps.logoUrls(data)));
    }

    @Test
    public void guideSynopsisShowsThePickedProgrammeBesideTheGrid() {
        GuideFragment guide = GuideSteps.openGuide(main);
        GuideSteps.waitForProgrammes(guide);
        GuideSynopsisFragment synopsis = GuideSteps.child(main, GuideSynopsisFragment.class);
        EpgEvent onAir = GuideSteps.onAir(guide.mEpg.epgData.getPrograms(0));

        waitUntil("the synopsis", () -> synopsis.mRootView.getVisibility() == View.VISIBLE);
        // The synopsis title view shows the event's description, as asserted here.
        assertEquals(onAir.description, synopsis.mTitle.getText().toString());
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // With this pattern, for example, an event from 06:00 to 07:30 reads "06:00:00 -
        // 07:30:00".
        assertEquals(clock.format(new Date(onAir.startTime)) + " - " + clock.format(new Date(onAir.endTime)), synopsis.mPeriod.getText().toString());
        // The left margin is the screen width minus the top menu bar's minimum width minus the
        // minimized synopsis width. For example, a 1280 px screen with dimens of 200 and 300 px
        // gives 780.
        int offset = DeviceUtils.getScreenSize().width
                - main.getResources().getDimensionPixelSize(R.dimen.top_menu_bar_min_width)
                - main.getResources().getDimensionPixelSize(R.dimen.guide_synopsis_minimized_width);
        assertEquals(offset, ((ViewGroup.MarginLayoutParams) synopsis.getView().getLayoutParams()).leftMargin);
        // the grid and the synopsis beside it are both wholly in sight: neither covers the other
        HomeSteps.assertWhollyOnScreen(synopsis.getView());
        HomeSteps.assertWhollyOnScreen(guide.getView());
        // Rect.intersects is false for rectangles that only share an edge, so they may touch but
        // not overlap.
        assertFalse("the grid covers the synopsis", Rect.intersects(HomeSteps.onScreen(guide.getView()), HomeSteps.onScreen(synopsis.getView())));
    }

    @Test
    public void groupPickerLoadsTheChosenGroupsChannels() {
        GuideFragment guide = GuideSteps.openGuide(main);
        GuideSteps.waitForProgrammes(guide);

        click(guide.mTextGroup);
        CategoryListDialog picker = GuideSteps.waitForChild(main, CategoryListDialog.class);
        assertEquals(main.getString(R.string.th_014_msg_select_category), picker.mTitleView.getText().toString());
        List<TextView> rows = GuideSteps.rows(picker.mRecyclerView);
        assertEquals(3, rows.size());
        // Index 2 of getCompoundDrawables is the right-hand drawable, the check mark on the
        // current group.
        assertNotNull("the current group is checked", rows.get(0).getCompoundDrawables()[2]);
        // The row view is clicked directly, and pending transactions are run so that the loading
        // dialog is already added when it is looked up.
        rows.get(1).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertNotNull("loading shows while the group loads", main.getSupportFragmentManager().findFragmentByTag(CstDialogLoading.class.getName()));

        waitUntil("the picker to close", () -> !picker.isAdded());
        assertEquals("News & Sports", guide.mTextGroup.getText().toString());
        // Only the two channels of the chosen group remain.
        waitUntil("the group's channels", () -> GuideSteps.channelNames(guide.mEpg.epgData).equals(Arrays.asList("FMX News", "FMX Sports")));
        GuideSteps.waitForProgrammes(guide);
        GuideSteps.assertProgrammesOf(guide.mEpg.epgData, Calendar.getInstance());
        assertNull("and goes when it is there", main.getSupportFragmentManager().findFragmentByTag(CstDialogLoading.class.getName()));

        // the picker opens on the chosen group next time
        click(guide.mTextGroup);
        CategoryListDialog again = GuideSteps.waitForChild(main, CategoryListDialog.class);
        // selectedPosition 1 is News & Sports, the group chosen before.
        assertEquals(1, again.adapter.selectedPosition);
    }

    @Test
    public void datePickerLoadsTheChosenDaysProgrammes() {
        GuideFragment guide = GuideSteps.openGuide(main);
        GuideSteps.waitForProgrammes(guide);
        Calendar otherDay = Calendar.getInstance();
        // the day before (the day after on the first of a month, so that it stays in the year)
        otherDay.add(Calendar.DAY_OF_MONTH, otherDay.get(Calendar.DAY_OF_MONTH) > 1 ? -1 : 1);

        click(guide.mTextCalendar);
        CalendarDialog picker = GuideSteps.calendarDialog(main);
        GuideSteps.tapDay(picker, otherDay);
        // The chosen date takes effect only when the positive button is pressed.
        click(picker.getView().findViewById(R.id.positive_button));

        assertFalse(picker.isAdded());
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(otherDay.getTime()), guide.mTextCalendar.getText().toString());
        // The group stays the same across a date change.
        assertEquals("All Channels", guide.mTextGroup.getText().toString());
        // A first programme starting at EPG.startOfDay(otherDay) shows that the grid holds the
        // other day, not today's leftover data.
        waitUntil("the other day's programmes", () -> guide.mEpg.epgData.getChannelCount() == 4
                && !guide.mEpg.epgData.getPrograms(0).isEmpty() && guide.mEpg.epgData.getPrograms(0).get(0).startTime == EPG.startOfDay(otherDay));
        GuideSteps.waitForProgrammes(guide);
        GuideSteps.assertProgrammesOf(guide.mEpg.epgData, otherDay);
    }

    @Test
    public void tappingALockedProgrammeShowsTheSubscriptionDialog() {
        GuideFragment guide = GuideSteps.openGuide(main);
        GuideSteps.waitForProgrammes(guide);
        MainFragment home = GuideSteps.home(main);
        // The current pick is kept so the test can show that tapping a locked programme does not
        // replace it.
        Object picked = home.selectedContent;
        // nothing is acquired on the stand-in, so every programme is locked
        EpgEvent onAir = GuideSteps.onAir(guide.mEpg.epgData.getPrograms(1));

        GuideSteps.tapProgramme(guide.mEpg, 1, onAir);

        // The dialog is in the home fragment's child manager, under the name of the CONTENT_LOCKED
        // constant.
        ErrorDialog locked = (ErrorDialog) home.getChildFragmentManager().findFragmentByTag(ErrorDialog.DialogType.CONTENT_LOCKED.name());
        assertNotNull("the subscription dialog", locked);
        assertEquals(main.getString(R.string.th_006_subscription), locked.title);
        assertEquals(main.getString(R.string.tp_007_msg_not_subscribed_content), locked.message);
        // The grid's selection still moves to the tapped event.
        assertEquals(onAir.title, guide.mEpg.getSelectedEventId());
        assertSame("the home screen's pick stays", picked, home.selectedContent);
        click(locked.getView().findViewById(R.id.positive_button));
        assertFalse(locked.isAdded());
    }

    @Test
    public void aRefusedSignOnLogsOutAndOffersTheWayBackHome() throws Exception {
        // The first page is awaited before the DRM sessions of the test account are ended, and the
        // guide opens only after that. The guide's own calls therefore meet the refused sign-on.
        GuideSteps.awaitFirstPage(main);
        GuideSteps.endDrmSessions("dsf_budi");

        GuideFragment guide = GuideSteps.openGuide(main);
        MainFragment home = GuideSteps.home(main);
        waitUntil("the sign-in error", () -> home.getChildFragmentManager().findFragmentByTag(ErrorDialog.DialogType.SIGN_IN_ERROR.name()) != null);
        ErrorDialog error = (ErrorDialog) home.getChildFragmentManager().findFragmentByTag(ErrorDialog.DialogType.SIGN_IN_ERROR.name());
        assertEquals(main.getString(R.string.th_001_sign_failed), error.title);
        assertEquals(main.getString(R.string.please_re_login), error.message);
        // The sign-in error logs the user out, as the guide's controller reports.
        assertFalse("logged out", guide.controller.isLoggedIn());
        assertNull("the loading dialog is gone", main.getSupportFragmentManager().findFragmentByTag(CstDialogLoading.class.getName()));
        // No channels load after the refusal.
        assertEquals(0, guide.mEpg.epgData.getChannelCount());

        click(error.getView().findViewById(R.id.positive_button));
        // The positive button starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which brings an
        // existing MainActivity to the top and removes the activities above it.
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
