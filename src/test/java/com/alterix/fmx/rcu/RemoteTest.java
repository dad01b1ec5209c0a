/*
 * Tests the remote-control feature against a local BoxServer that records what the app sends as
 * text events. It covers pairing by PIN, refusing a wrong PIN, key presses from the pad, voice
 * streaming behind the microphone permission, sending a title to the box, and foreground and
 * background reports. Each test starts a fresh box and signs in with no remembered box. tearDown
 * disconnects the shared RcuConnector and stops the box so the next test begins unconnected. The
 * helpers build on each other: opening the pad first pairs, then presses the remote button again,
 * which shows the pad once a connection exists.
 */
package com.alterix.fmx.rcu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static support.AppDriver.click;
import static support.AppDriver.signIn;
import static support.AppDriver.waitUntil;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.permission.PermissionFragment;
import app.rcu.connection.RcuConnector;
import app.settings.AppPreferences;

import com.alterix.fmx.MainActivity;
import com.alterix.fmx.rcu.view.RcuConnectDialog;
import com.alterix.fmx.rcu.view.RcuDialog;
import com.bestv.fmgotablet.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stb.BoxServer;
import support.AppDriver;
import support.PlayerSteps;
import support.RemoteSteps;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class RemoteTest {
    private BoxServer box;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The box is given the PIN 4821. Tests pair by reading box.pin rather than repeating the
        // digits.
        box = RemoteSteps.startBox("Living Room STB", "4821");
        AppPreferences.INSTANCE.isFirstConnection();
        // Any box remembered by an earlier test is cleared, so the remote button starts with
        // scanning and pairing.
        AppPreferences.INSTANCE.removeRcuDeviceInfo();
        main = signIn("budi.santoso", "Budi#2024");
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so the singleton does not carry a connection into the next
        // test.
        RcuConnector.INSTANCE.disconnect();
        box.stop();
    }

    /** the remote button, with no box paired, scans, lists the box, pairs with its PIN and remembers it */
    private void pairFromRemoteButton() throws Exception {
        click(main.findViewById(R.id.rcu_button));
        RcuConnectDialog dialog = RemoteSteps.pickBox(main, "Living Room STB");
        RemoteSteps.enterPin(dialog, box.pin);
    }

    @Test
    public void pairsWithTheBoxFromTheRemoteButtonAndRemembersIt() throws Exception {
        pairFromRemoteButton();
        assertEquals(1, box.pairedClients.size());
        // connected: the app tells the box it is interactive
        assertEquals("INTERACTIVE true", RemoteSteps.nextEvent(box));
        // The remembered device points at this box's port, which is what a later reconnect dials.
        assertEquals(box.port(), AppPreferences.INSTANCE.getRcuDeviceInfo().getUri().getPort());
    }

    @Test
    public void aWrongPinIsRefusedAndNothingIsRemembered() throws Exception {
        click(main.findViewById(R.id.rcu_button));
        RcuConnectDialog dialog = RemoteSteps.pickBox(main, "Living Room STB");
        waitUntil("the PIN panel", () -> dialog.mRcuPairingLayout.getVisibility() == View.VISIBLE);
        // "0000" differs from the box's 4821.
        dialog.mRcuPairingPinCode.setText("0000");
        click(dialog.mRcuPairingButton);
        waitUntil("the connect dialog closed", () -> !dialog.isAdded());
        assertFalse(RcuConnector.INSTANCE.isConnected());
        assertTrue(box.pairedClients.isEmpty());
        // A refused PIN leaves no remembered device, so no reconnect would be tried later.
        assertNull(AppPreferences.INSTANCE.getRcuDeviceInfo());
    }

    /** pairs, then the remote button (connected now) opens the pad */
    private RcuDialog openPad() throws Exception {
        pairFromRemoteButton();
        // The INTERACTIVE event is consumed here, so each pad test's first nextEvent is its own.
        assertEquals("INTERACTIVE true", RemoteSteps.nextEvent(box));
        waitUntil("the box configured", () -> ((f.d.b.d.a.a.a.r) RcuConnector.INSTANCE.connectedDevice).h);
        click(main.findViewById(R.id.rcu_button));
        RcuDialog pad = PlayerSteps.find(main.getSupportFragmentManager(), RcuDialog.class);
        assertNotNull(pad);
        return pad;
    }

    @Test
    public void theRemotePadSendsKeyEvents() throws Exception {
        RcuDialog pad = openPad();
        View up = pad.getView().findViewById(R.id.dpad_up_key_button);
        long now = SystemClock.uptimeMillis();
        // A down then an up, 50 ms apart. The box reports them as KEY with Android's ACTION_DOWN
        // (0) or ACTION_UP (1) and KEYCODE_DPAD_UP (19).
        up.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        up.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("KEY 0 19", RemoteSteps.nextEvent(box));
        assertEquals("KEY 1 19", RemoteSteps.nextEvent(box));
    }

    @Test
    public void voiceAsksForTheMicrophoneThenStreamsAndShowsTheLevelUntilStopped() throws Exception {
        RcuDialog pad = openPad();
        click(pad.voiceTriggerButton);
        // the permission round: nothing goes to the box before the microphone is granted
        PermissionFragment round = PlayerSteps.find(main.getSupportFragmentManager(), PermissionFragment.class);
        assertNotNull(round);
        // Waits 300 ms and expects silence, because voice must not start before the grant.
        assertNull(box.events.poll(300, TimeUnit.MILLISECONDS));
        // Robolectric does not deliver the permission result itself. The grant is set on the
        // shadow app, and then the result callback is invoked directly.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        round.onRequestPermissionsResult(1010, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("START_VOICE", RemoteSteps.nextEvent(box));
        waitUntil("the speech orb", () -> pad.speechOrb.getVisibility() == View.VISIBLE);
        // While the orb is shown, the key pad layout is hidden.
        assertEquals(View.GONE, pad.rcuLayout.getVisibility());
        // Polls until the box has counted some audio bytes.
        waitUntil("voice sent to the box", () -> box.voiceBytes.get() > 0);
        // keys are held back while the box listens
        assertTrue(RcuConnector.INSTANCE.isVoiceRecording());
        // back leaves voice mode only
        pad.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("STOP_VOICE", RemoteSteps.nextEvent(box));
        waitUntil("voice stopped", () -> !RcuConnector.INSTANCE.isVoiceRecording());
        // Stopping voice brings the key pad back, and the dialog itself stays open.
        assertEquals(View.VISIBLE, pad.rcuLayout.getVisibility());
        assertTrue(pad.isAdded());
    }

    @Test
    public void theSpeechOrbGrowsWithTheLevelOnlyWhileListening() {
        com.alterix.fmx.rcu.view.SpeechOrbView orb = new com.alterix.fmx.rcu.view.SpeechOrbView(main);
        // Not yet listening, so even the highest level leaves the scale at 1.0.
        orb.setSoundLevel(100);
        assertEquals(1.0f, orb.orbView.getScaleX(), 0.001f);
        orb.listening = true;
        orb.setSoundLevel(100);
        // While listening, a level of 100 scales the orb to 1.25.
        assertEquals(1.25f, orb.orbView.getScaleX(), 0.001f);
        orb.setSoundLevel(0);
        // Right after the level falls to 0, the expected scale is 1.0 + 0.5 × 35 / 100 = 1.175,
        // not 1.0.
        assertEquals(1.0f + 0.5f * 35 / 100, orb.orbView.getScaleX(), 0.001f);
    }

    @Test
    public void theThrowButtonSendsTheSelectedTitleToTheBox() throws Exception {
        pairFromRemoteButton();
        assertEquals("INTERACTIVE true", RemoteSteps.nextEvent(box));
        // The same wait as in openPad, without opening the pad, since this test uses the throw
        // button instead.
        waitUntil("the box configured", () -> ((f.d.b.d.a.a.a.r) RcuConnector.INSTANCE.connectedDevice).h);
        PlayerSteps.pickOnDemandTitle(main);
        com.alterix.fmx.MainFragment home = PlayerSteps.find(main.getSupportFragmentManager(), com.alterix.fmx.MainFragment.class);
        // A selected title is a precondition, so the throw has something to send.
        assertNotNull(home.selectedContent);
        click(main.findViewById(R.id.throw_button));
        // The send is a single INTENT event.
        String sent = RemoteSteps.nextEvent(box);
        assertNotNull(sent);
        // the title's stream, its scheme made remote://, with the query the box plays it by
        assertTrue(sent, sent.startsWith("INTENT ") && sent.contains("scheme=remote;")
                && sent.contains("/index.m3u8?type=THROW_VOD&title=" + Uri.encode(home.selectedContent.title) + "&drmId="));
    }

    @Test
    public void theAppTellsTheBoxWhenItGoesToTheBackgroundAndComesBack() throws Exception {
        pairFromRemoteButton();
        assertEquals("INTERACTIVE true", RemoteSteps.nextEvent(box));
        // the app's process (one per JVM: the earlier tests' apps watch it too): started, then sent
        // to the background and brought back
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // The process is started first so the following ON_STOP is a real transition. The drain
        // discards whatever that start produced.
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        RemoteSteps.drainEvents(box);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        List<String> background = RemoteSteps.drainEvents(box);
        assertFalse(background.isEmpty());
        // Several events may arrive, so every one is checked to be INTERACTIVE false, rather than
        // counting exactly one.
        assertTrue(background.toString(), background.stream().allMatch("INTERACTIVE false"::equals));
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        List<String> foreground = RemoteSteps.drainEvents(box);
        assertFalse(foreground.isEmpty());
        // Coming back to the foreground must produce only INTERACTIVE true events.
        assertTrue(foreground.toString(), foreground.stream().allMatch("INTERACTIVE true"::equals));
    }
}
