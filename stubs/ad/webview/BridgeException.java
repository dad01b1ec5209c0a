// Stand-in for the Moat analytics SDK's bridge exception (ad.webview.BridgeException; the SDK is
// not served by any registry): the JavaScript bridge could not be set up.
package ad.webview;

public class BridgeException extends Exception {
    public BridgeException(String message) {
        super(message);
    }

    /** Reports an exception the SDK caught. */
    public static void log(Exception e) {
        b0.b(e);
    }
}
