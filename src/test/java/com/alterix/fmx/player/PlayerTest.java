package com.alterix.fmx.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static support.AppDriver.app;
import static support.AppDriver.backend;
import static support.AppDriver.click;
import static support.AppDriver.signIn;
import static support.PlayerSteps.component;
import static support.PlayerSteps.find;
import static support.PlayerSteps.pickOnDemandTitle;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.account.store.SessionStore;
import app.data.api.CounterApi;
import app.settings.AppPreferences;

import com.alterix.fmx.MainActivity;
import com.alterix.fmx.synopsis.SynopsisFragment;
import com.alterix.fmx.synopsis.VideoViewFragment;
import com.bestv.fmgotablet.R;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Playback, full screen and in the home screen's inline video, and the resume bookmarks. The test
 * users have bought nothing, so every title (on demand, live or catch-up alike) is locked and both
 * players stop at the lock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PlayerTest {

    @Before
    public void firstRunDone() {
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
        assertNull("the player must not start for a locked title", started.getComponent());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void homeVideoShowsThePickedTitleLockedAndDoesNotPlayIt() {
        MainActivity main = signIn("budi.santoso", "Budi#2024");
        pickOnDemandTitle(main);
        VideoViewFragment video = find(main.getSupportFragmentManager(), VideoViewFragment.class);
        assertNotNull("the home screen's video_view holds the inline video", video);
        assertEquals(R.id.video_view, video.getView().getId());
        assertSame(find(main.getSupportFragmentManager(), SynopsisFragment.class).content, video.content);
        ImageView play = video.getView().findViewById(R.id.btn_video_play);
        assertEquals(R.drawable.btn_player_overlay_lock, shadowOf(play.getDrawable()).getCreatedFromResId());

        click(play);
        assertEquals(View.VISIBLE, video.mPoster.getVisibility());
        assertEquals(View.GONE, video.mProgressBar.getVisibility());
        assertNull("no sign-on, no player for a locked title", video.playerControl);
    }

    @Test
    public void resumeBookmarkIsSavedAndTheNewerOfTheDevicesAndTheVaultsIsRead() throws Exception {
        signIn("budi.santoso", "Budi#2024");
        // the bookmarks the player's presenter reads and saves
        CounterApi bookmarks = component().streamHolder().stream;
        SessionStore session = (SessionStore) component().storeProvider.get();

        assertEquals(Boolean.TRUE, io(bookmarks.updateCount("vod-003", "Title", "VOD", 120000)));
        assertEquals(120000, (int) io(bookmarks.getCount("vod-003")));

        // saved while the vault refuses the session: kept on the device, newer than the vault's
        Thread.sleep(1100);
        String token = session.getToken();
        session.setToken("expired");
        assertEquals(Boolean.FALSE, io(bookmarks.updateCount("vod-003", "Title", "VOD", 300000)));
        session.setToken(token);
        assertEquals(300000, (int) io(bookmarks.getCount("vod-003")));

        // then saved in the vault from another device: the vault's is newer
        Thread.sleep(1100);
        putInVault(session.getAccountUid(), "vod-003", token, 60000);
        assertEquals(60000, (int) io(bookmarks.getCount("vod-003")));
    }

    private static <T> T io(Single<T> single) {
        return single.subscribeOn(Schedulers.io()).blockingGet();
    }

    private static void putInVault(String account, String contentId, String token, int position) throws Exception {
        URL url = new URL(backend().url() + "/useractivityvault/v1/clientdata/account/" + account
                + "/bookmarks/" + contentId + "?token=" + token);
        HttpURLConnection put = (HttpURLConnection) url.openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = put.getOutputStream()) {
            out.write(("{\"contentId\":\"" + contentId + "\",\"position\":" + position + "}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, put.getResponseCode());
        put.disconnect();
    }
}
