/*
 * Helpers for the remote-control tests that stand up a BoxServer on loopback and pair the app with
 * it through RcuConnectDialog. The calls go in order: startBox before the dialog scans, pickBox
 * once it lists the box, then enterPin. After pairing, nextEvent and drainEvents read what the box
 * recorded. Both keep idling Robolectric's main looper, so work the app posts to its main thread
 * still runs while the test waits.
 */
package support;

import static support.AppDriver.click;
import static support.AppDriver.waitUntil;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.rcu.connection.RcuConnector;

import com.alterix.fmx.rcu.view.RcuConnectDialog;
import com.bestv.fmgotablet.R;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import stb.BoxServer;

/** Steps of the remote's tests: the set-top box stand-in and pairing with it in RcuConnectDialog. */
public final class RemoteSteps {

    private RemoteSteps() {}

    /** Starts a box showing the PIN, answering mDNS on a free loopback port that the app's discovery asks. */
    public static BoxServer startBox(String name, String pin) throws IOException {
        int mdnsPort;
        // Binding to port 0 lets the system choose a free UDP port. The probe socket is closed
        // before the box binds, so the port is only very likely still free, not reserved.
        try (DatagramSocket probe = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0))) {
            mdnsPort = probe.getLocalPort();
        }
        // The property is set before the box starts, so anything that reads mdns.port queries the
        // port this box answers on.
        System.setProperty("mdns.port", String.valueOf(mdnsPort));
        return BoxServer.start(name, 0, pin, mdnsPort);
    }

    /** In the connect dialog: waits for the box in the scanned list and taps its row. */
    public static RcuConnectDialog pickBox(FragmentActivity activity, String name) {
        // The dialog must already be shown: find returns null otherwise, and the wait below would
        // then throw NullPointerException.
        RcuConnectDialog dialog = PlayerSteps.find(activity.getSupportFragmentManager(), RcuConnectDialog.class);
        waitUntil("the box in the scanned list", () -> dialog.adapter.getItemCount() > 0);
        // The list has no row views until it is measured and laid out, so getChildAt(0) would be
        // null without this.
        dialog.mRecyclerView.measure(0, 0);
        dialog.mRecyclerView.layout(0, 0, 800, 600);
        View row = dialog.mRecyclerView.getChildAt(0);
        // Only the first row is checked and tapped; if several boxes were found, the named one has
        // to be listed first.
        org.junit.Assert.assertEquals(name, ((TextView) row.findViewById(R.id.rcu_list_item_name)).getText().toString());
        click(row);
        return dialog;
    }

    /** Types the PIN the box shows and pairs; the box is connected afterwards. */
    public static void enterPin(RcuConnectDialog dialog, String pin) {
        waitUntil("the PIN panel", () -> dialog.mRcuPairingLayout.getVisibility() == View.VISIBLE);
        dialog.mRcuPairingPinCode.setText(pin);
        click(dialog.mRcuPairingButton);
        // The wait ends when the connector singleton reports a connection, not when the dialog
        // closes.
        waitUntil("the box connected", RcuConnector.INSTANCE::isConnected);
    }

    /** the box's next recorded event, while the app's main looper runs; null after 5 s */
    public static String nextEvent(BoxServer box) {
        // The deadline is 5000 ms. Each pass idles the main looper and then sleeps 20 ms, so it
        // checks about 250 times before giving up.
        long end = System.currentTimeMillis() + 5000;
        while (box.events.isEmpty() && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop keeps going until an event or the
                // deadline.
                Thread.currentThread().interrupt();
            }
        }
        // poll gives null when the queue is still empty at the deadline.
        return box.events.poll();
    }

    /** every event the box records within half a second, while the app's main looper runs */
    public static java.util.List<String> drainEvents(BoxServer box) {
        // That is 25 passes of 20 ms, about 500 ms plus the time each idle takes. The wait is
        // always the full length, even if events arrive early.
        for (int i = 0; i < 25; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        java.util.List<String> events = new java.util.ArrayList<>();
        // drainTo removes the events from the box's queue, so a later nextEvent sees only events
        // recorded after this call.
        box.events.drainTo(events);
        return events;
    }
}
