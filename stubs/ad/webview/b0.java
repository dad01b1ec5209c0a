// Stand-in for the Moat analytics SDK's exception reporter (obfuscated ad.webview.b0; the SDK is
// not served by any registry): logs an exception the SDK caught.
package ad.webview;

import android.util.Log;

public final class b0 {
    private b0() {
    }

    public static void b(Exception e) {
        Log.e("MoatException", "caught", e);
    }
}
