/*
 * Checks playback from the synopsis play button into PlayerActivity and the bookmark round trip
 * with the backend. Tests that expect playback first acquire a product for the signed-in account
 * through backend(), then register what ShadowMediaPlayer should report for the stream addresses,
 * so the shadow player accepts the stream and advances its position. After leaving the player, a
 * test tears the activity down through its controller, waits for the bookmark to reach the backend
 * and compares it with the fragment's last position.
 */
package com.alterix.fmx.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppDriver.app;
import static support.AppDriver.backend;
import static support.AppDriver.click;
import static support.AppDriver.nextController;
import static support.AppDriver.signIn;
import static support.AppDriver.waitForFragment;
import static support.AppDriver.waitUntil;
import static support.BrowseSteps.cells;
import static support.BrowseSteps.image;
import static support.BrowseSteps.onAirNow;
import static support.BrowseSteps.plan;
import static support.BrowseSteps.rows;
import static support.BrowseSteps.text;
import static support.BrowseSteps.titles;
import static support.BrowseSteps.waitForChild;
import static support.PlayerSteps.component;
import static support.PlayerSteps.find;
import static support.PlayerSteps.pickOnDemandTitle;
import static support.SettingsSteps.dialog;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import app.account.store.SessionStore;
import app.catchup.CatchUpFragment;
import app.data.api.CounterApi;
import app.live.LiveFragment;
import app.ondemand.OnDemandFragment;
import app.settings.AppPreferences;

import com.alterix.fmx.MainActivity;
import com.alterix.fmx.MainFragment;
import com.alterix.fmx.catchup.DayListFragment;
import com.alterix.fmx.synopsis.SynopsisFragment;
import com.bestv.fmgotablet.R;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import support.BrowseSteps;

/**
 * Full-screen playback and the resume bookmarks. The test users have bought nothing, so every title
 * (on demand, live or catch-up alike) is locked and the player stops at the lock, unless a test
 * acquires a title for the account with the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PlayerTest {

    @Before
    public void firstRunDone() {
        // Runs before every test with its result ignored, so only its effect on the shared
        // preferences counts.
        AppPreferences.INSTANCE.isFirstConnection();
    }

    @Test
    public void playOnALockedTitleOpensTheReloginPageInsteadOfThePlayer() {
        MainActivity main = signIn("budi.santoso", "Budi#2024");
        pickOnDemandTitle(main);
        SynopsisFragment synopsis = find(main.getSupportFragmentManager(), SynopsisFragment.class);
        ImageView play = synopsis.getView().findViewById(R.id.video_button);
        assertEquals(R.drawable.btn_player_overlay_lock, shadowOf(play.getDrawable()).getCreatedFromResId());

        click(play);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The started intent is a view intent with no component, so it names no activity of the
        // app; the next assertion shows nothing else was started after it.
        assertNull("the player must not start for a locked title", started.getComponent());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void anAcquiredTitlePlaysFromItsSynopsisResumesFromItsBookmarkAndSavesThePositionOnLeaving() throws Exception {
        MainFragment home = BrowseSteps.home();
        // The store provider's store is the session, whose account id and token the backend calls
        // below need.
        SessionStore session = (SessionStore) component().storeProvider.get();
        String account = session.getAccountUid();
        // Robot Garden's own (TVOD) product, not the Kids pack that Little Explorers is in too
        backend().acquire(account, "TVOD_VOD_202");
        // A 60000 ms bookmark goes into the vault with the session token before the player opens,
        // so the resume dialog has a position to offer.
        putInVault(account, "vod-202", session.getToken(), 60000);
        // The stream lasts 1,320,000 ms (22 minutes) and finishes preparing 500 ms after it is
        // asked to.
        ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(1320000, 500);
        // the stream's first frame renders as playback starts
        stream.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // The info applies only when the player's data source is exactly this HLS address.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://vod.example/Content/HLS/VOD/vod-202/index.m3u8"), stream);

        BrowseSteps.open(home, R.id.on_demand_button, "Kids");
        OnDemandFragment grid = waitForChild(home, OnDemandFragment.class);
        List<View> cells = rows(grid.mRecyclerView, 2);
        // Cells read title by title, with [lock] on locked ones: the TVOD purchase unlocks Robot
        // Garden only, while Little Explorers stays locked.
        assertEquals("Little Explorers [lock]\nRobot Garden\n", cells(cells));
        click(cells.get(1));
        View synopsis = waitForChild(grid, SynopsisFragment.class).getView();
        waitUntil("Robot Garden's synopsis", () -> "Robot Garden".equals(text(synopsis, R.id.textview_synopsis_title)));
        // Once owned, the play button shows the play drawable instead of the lock drawable.
        assertEquals(R.drawable.btn_player_overlay_play, image(synopsis, R.id.video_button));

        click(synopsis.findViewById(R.id.video_button));
        ActivityController<PlayerActivity> player = nextController(PlayerActivity.class);
        PlayerFragment fragment = waitForFragment(player.get(), PlayerFragment.class);
        // The player's content queue ends with the picked title's id.
        assertEquals("vod-202", fragment.contentQueue.getLast().contentId);
        // The positive button of the resume dialog resumes from the 60000 ms bookmark put in the
        // vault above.
        click(dialog(player.get().getSupportFragmentManager(), "PLAYER_RESUME_POSITION").getView().findViewById(R.id.positive_button));
        // the first frame brings up the controller, at the bookmark
        waitUntil("the first frame", Duration.ofMillis(100), () -> fragment.mediaController.showing);
        assertEquals("Robot Garden", fragment.mediaController.titleText.getText().toString());
        // Right after the first frame the player is already at or past the bookmark, not at zero.
        assertTrue(fragment.videoView.isPlaying() && fragment.videoView.getCurrentPosition() >= 60000);

        waitUntil("five seconds of playback", Duration.ofSeconds(1), () -> fragment.videoView.getCurrentPosition() >= 65000);
        click(fragment.backButton);
        assertTrue(player.get().isFinishing());
        // The back button only finishes the activity; the controller then drives pause, stop and
        // destroy before the bookmark is awaited in the backend.
        player.pause().stop().destroy();
        // The saved position must exceed the 60000 ms bookmark, since playback ran at least five
        // seconds past it, and equal the fragment's last playbackPosition.
        waitUntil("the position saved with the vault", () -> (int) backend().bookmark(account, "vod-202").get("position") > 60000);
        assertEquals(fragment.playbackPosition, backend().bookmark(account, "vod-202").get("position"));
    }

    @Test
    public void anAcquiredChannelPackUnlocksItsChannelsLiveAndCatchUpStreams() {
        MainFragment home = BrowseSteps.home();
        SessionStore session = (SessionStore) component().storeProvider.get();
        String account = session.getAccountUid();
        backend().acquire(account, "PKG_NEWS");
        List<DataSource> played = new ArrayList<>();
        // A provider answers every address with a one-hour stream and records each address asked
        // for, in order, so played[0] is the live stream and played[1] the catch-up one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(3600000, 500);
            stream.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return stream;
        });

        BrowseSteps.open(home, R.id.live_tv_button, "News & Sports");
        LiveFragment live = waitForChild(home, LiveFragment.class);
        // The PKG_NEWS pack unlocks FMX News only; FMX Sports keeps its lock mark.
        assertEquals("FMX News\nFMX Sports [lock]\n", cells(rows(live.mRecyclerView, 2)));
        View synopsis = waitForChild(live, SynopsisFragment.class).getView();
        // onAirNow gives the title scheduled now on ch01, which the live synopsis should show.
        waitUntil("FMX News on air", () -> onAirNow("ch01").equals(text(synopsis, R.id.textview_synopsis_title)));
        assertEquals(R.drawable.btn_player_overlay_play, image(synopsis, R.id.video_button));
        click(synopsis.findViewById(R.id.video_button));
        ActivityController<PlayerActivity> player = nextController(PlayerActivity.class);
        PlayerFragment fragment = waitForFragment(player.get(), PlayerFragment.class);
        waitUntil("the live stream", Duration.ofMillis(100), () -> fragment.videoView != null && fragment.videoView.isPlaying());
        // So far exactly one data source was asked for: the live address of ch01.
        assertEquals(Arrays.asList(DataSource.toDataSource("http://vod.streaming.example/Content/HLS/Live/Channel(ch01)/index.m3u8")), played);
        click(fragment.backButton);
        player.pause().stop().destroy();

        BrowseSteps.open(home, R.id.catch_up_button, "All Channels");
        CatchUpFragment catchUp = waitForChild(home, CatchUpFragment.class);
        // Catch-up lists all three channels, and of these the pack unlocks only FMX News.
        assertEquals("FMX News\nFMX Sports [lock]\nFMX Kids [lock]\n", cells(rows(catchUp.mRecyclerView, 3)));
        DayListFragment days = waitForChild(catchUp, DayListFragment.class);
        click(days.mDayViewList.get(1));
        waitUntil("yesterday's programmes", () -> titles(days).equals(plan("ch01", false)));
        // rows waits for as many rows as plan lists for ch01, then the second row is picked.
        click(rows(days.mRecyclerView, plan("ch01", false).size()).get(1));
        View pickedSynopsis = waitForChild(catchUp, SynopsisFragment.class).getView();
        waitUntil("the picked programme", () -> "Morning Briefing".equals(text(pickedSynopsis, R.id.textview_synopsis_title)));
        click(pickedSynopsis.findViewById(R.id.video_button));
        ActivityController<PlayerActivity> catchUpPlayer = nextController(PlayerActivity.class);
        PlayerFragment catchUpFragment = waitForFragment(catchUpPlayer.get(), PlayerFragment.class);
        // A position past 5000 ms shows the catch-up stream actually played before the player is
        // left.
        waitUntil("the catch-up stream", Duration.ofMillis(100), () -> catchUpFragment.videoView != null && catchUpFragment.videoView.getCurrentPosition() > 5000);
        // yesterday's 06:00 to 09:00 programme, its times in the stream address as the app writes them
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, -1);
        start.set(Calendar.HOUR_OF_DAY, 6);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // seconds is that start in whole seconds; the address carries it times 10,000,000 and the
        // end 10,800 s (three hours) later, so seconds = 1,000 would give startTime=10000000000
        // and endTime=118000000000.
        long seconds = start.getTimeInMillis() / 1000;
        assertEquals(DataSource.toDataSource("http://vod.streaming.example/Content/HLS/Catchup/Channel(name=ch01,startTime="
                + seconds * 10000000L + ",endTime=" + (seconds + 3 * 3600) * 10000000L + ")/index.m3u8"), played.get(1));
        click(catchUpFragment.backButton);
        catchUpPlayer.pause().stop().destroy();
        // The catch-up bookmark is keyed by the channel id joined to the programme start in
        // seconds.
        waitUntil("the catch-up bookmark", () -> backend().bookmark(account, "ch01_" + seconds) != null);
        Map<String, Object> bookmark = backend().bookmark(account, "ch01_" + seconds);
        assertEquals("CATCHUP", bookmark.get("contentType"));
        assertEquals(catchUpFragment.playbackPosition, bookmark.get("position"));
    }

    @Test
    public void resumeBookmarkIsSavedAndTheNewerOfTheDevicesAndTheVaultsIsRead() throws Exception {
        signIn("budi.santoso", "Budi#2024");
        // the bookmarks the player's presenter reads and saves
        CounterApi bookmarks = component().streamHolder().stream;
        SessionStore session = (SessionStore) component().storeProvider.get();

        // TRUE means the vault accepted the save, and getCount reads the same 120000 back.
        assertEquals(Boolean.TRUE, io(bookmarks.updateCount("vod-003", "Title", "VOD", 120000)));
        assertEquals(120000, (int) io(bookmarks.getCount("vod-003")));

        // saved while the vault refuses the session: kept on the device, newer than the vault's
        Thread.sleep(1100);
        String token = session.getToken();
        session.setToken("expired");
        // With the token replaced by "expired" the vault refuses the save and updateCount reports
        // FALSE.
        assertEquals(Boolean.FALSE, io(bookmarks.updateCount("vod-003", "Title", "VOD", 300000)));
        // and one of another title beside it
        assertEquals(Boolean.FALSE, io(bookmarks.updateCount("vod-004", "Title", "VOD", 200000)));
        session.setToken(token);
        // With the token restored, getCount still returns 300000 and 200000, because the device's
        // saves are newer than the vault's 120000 for vod-003 and the vault holds none for
        // vod-004.
        assertEquals(300000, (int) io(bookmarks.getCount("vod-003")));
        assertEquals(200000, (int) io(bookmarks.getCount("vod-004")));

        // then saved in the vault from another device: the vault's is newer
        Thread.sleep(1100);
        putInVault(session.getAccountUid(), "vod-003", token, 60000);
        // The vault's 60000 was written later than the device copy, so the newer-of rule picks it
        // even though it is smaller.
        assertEquals(60000, (int) io(bookmarks.getCount("vod-003")));
    }

    private static <T> T io(Single<T> single) {
        // subscribeOn runs the call on the io scheduler while the test thread blocks in
        // blockingGet for the single value; a failed call is thrown here instead.
        return single.subscribeOn(Schedulers.io()).blockingGet();
    }

    private static void putInVault(String account, String contentId, String token, int position) throws Exception {
        // Account, content id and token go into the path and query as given; the body is JSON
        // built by concatenation, such as {"contentId":"vod-202","position":60000}.
        URL url = new URL(backend().url() + "/useractivityvault/v1/clientdata/account/" + account
                + "/bookmarks/" + contentId + "?token=" + token);
        HttpURLConnection put = (HttpURLConnection) url.openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = put.getOutputStream()) {
            out.write(("{\"contentId\":\"" + contentId + "\",\"position\":" + position + "}").getBytes(StandardCharsets.UTF_8));
        }
        // Anything but 200 fails the calling test before it relies on the bookmark.
        assertEquals(200, put.getResponseCode());
        put.disconnect();
    }
}
