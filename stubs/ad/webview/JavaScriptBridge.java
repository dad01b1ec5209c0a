// Stand-in for the Moat analytics SDK's JavaScript bridge (ad.webview.JavaScriptBridge; the SDK is
// not served by any registry): links a WebView to the Moat script that looks for the ad. It keeps
// the state JsResultCallback updates; once the ad is found, TrackerHub holds it for the updates.
package ad.webview;

import android.webkit.WebView;

public class JavaScriptBridge {

    public enum Mode {
        NATIVE_DISPLAY,
        NATIVE_VIDEO
    }

    public final WebView webView;
    public final Mode mode;
    /** Replies in a row in which the script did not find the ad. */
    public int attempts = 0;
    public boolean connected = false;
    public boolean adFound = false;

    public JavaScriptBridge(WebView webView, Mode mode) throws BridgeException {
        if (webView == null) {
            throw new BridgeException("WebView is null");
        }
        this.webView = webView;
        this.mode = mode;
    }

    /** Stops looking for the ad, and drops the bridge from the updates. */
    public void giveUp() {
        synchronized (TrackerHub.instance) {
            TrackerHub.instance.trackedBridges.remove(this);
        }
    }

    /** The script found the ad: the bridge now takes the periodic metadata updates. */
    public void onAdFound() {
        synchronized (TrackerHub.instance) {
            TrackerHub.instance.trackedBridges.put(this, "");
        }
    }
}
