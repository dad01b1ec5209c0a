// Stand-in for the Moat analytics SDK's video tracker (ReactiveVideoTracker, obfuscated
// ad.webview.g_2; the SDK is not served by any registry).
package ad.webview;

import android.view.View;

import java.util.Map;

public interface g_2 {
    /** Stops tracking. */
    void a();

    /** Reports an ad event. */
    void b(a event);

    /** Starts tracking the ad with these ids, of this length in milliseconds, shown in the view. */
    boolean d(Map<String, String> adIds, int durationMillis, View view);
}
