// Stand-in for the Moat analytics SDK's tracker factory (obfuscated ad.webview.d0; the SDK is not
// served by any registry): makes trackers that keep the ad's ids and log its events. No Moat
// server receives them.
package ad.webview;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class d0 implements d_2 {

    @Override
    public g_2 a(i_2 plugin) {
        return new Tracker(plugin.partnerCode);
    }

    /** Tracks one ad from d(...) until a(). */
    public static class Tracker implements g_2 {
        public final String partnerCode;
        public final Map<String, String> adIds = new HashMap<>();
        public final List<a> events = new ArrayList<>();
        public int durationMillis;
        public View view;
        public boolean tracking;

        public Tracker(String partnerCode) {
            this.partnerCode = partnerCode;
        }

        @Override
        public synchronized void a() {
            tracking = false;
            Log.d("MoatVideoTracker", partnerCode + ": stopped after " + events.size() + " events");
        }

        @Override
        public synchronized void b(a event) {
            if (!tracking) {
                return;
            }
            events.add(event);
            Log.d("MoatVideoTracker", partnerCode + ": " + event);
        }

        @Override
        public synchronized boolean d(Map<String, String> adIds, int durationMillis, View view) {
            this.adIds.clear();
            this.adIds.putAll(adIds);
            this.durationMillis = durationMillis;
            this.view = view;
            this.tracking = true;
            return true;
        }
    }
}
