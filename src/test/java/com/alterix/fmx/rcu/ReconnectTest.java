/*
 * Checks that a box paired once is dialled again, without a PIN, when the process lifecycle
 * reaches started. The test drives the process lifecycle registry by hand and pairs through the
 * remote button with the PIN. It then clears the live connection on RcuConnector while the
 * remembered box stays stored, and starts the process again.
 */
package com.alterix.fmx.rcu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static support.AppDriver.click;
import static support.AppDriver.signIn;
import static support.AppDriver.waitUntil;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.rcu.connection.RcuConnector;
import app.settings.AppPreferences;

import com.alterix.fmx.MainActivity;
import com.bestv.fmgotablet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stb.BoxServer;
import support.RemoteSteps;

/**
 * The box remembered and dialled again at the app's start. A class of its own: the process
 * lifecycle is one per JVM, and the apps of earlier tests in the same JVM would watch it too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ReconnectTest {
    private BoxServer box;

    @After
    public void tearDown() {
        // RcuConnector is a singleton, so it is disconnected here to keep the connection from
        // leaking into later tests.
        RcuConnector.INSTANCE.disconnect();
        box.stop();
    }

    @Test
    public void theRememberedBoxIsReconnectedWithoutAPinWhenTheAppComesToTheForeground() throws Exception {
        box = RemoteSteps.startBox("Living Room STB", "4821");
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // nothing remembered: a start dials nothing
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertFalse(RcuConnector.INSTANCE.isConnected());
        AppPreferences.INSTANCE.isFirstConnection();
        MainActivity main = signIn("budi.santoso", "Budi#2024");
        click(main.findViewById(R.id.rcu_button));
        RemoteSteps.enterPin(RemoteSteps.pickBox(main, "Living Room STB"), box.pin);
        assertEquals("INTERACTIVE true", RemoteSteps.nextEvent(box));
        // The process is sent to the background before the simulated restart, so the next ON_START
        // is a real transition.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // as in a later run of the app: the box remembered, no connection yet
        RcuConnector.INSTANCE.connectedDevice = null;
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // Reconnection happens asynchronously after ON_START, so the test polls. No PIN is entered
        // on this path.
        waitUntil("the box reconnected", RcuConnector.INSTANCE::isConnected);
        // Still one paired client, so the box saw a reconnect rather than a second pairing.
        assertEquals(1, box.pairedClients.size());
        assertEquals(box.port(), RcuConnector.INSTANCE.connectedDevice.b.getUri().getPort());
    }
}
