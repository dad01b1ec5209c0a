// Stand-in for the Moat analytics SDK's entry point (MoatAnalytics, obfuscated ad.webview.c_2; the
// SDK is not served by any registry): one instance, started once with the options and the app.
package ad.webview;

import android.app.Application;

public class c_2 {
    private static final c_2 instance = new c_2();

    public e_2 options;
    public Application application;

    /** The shared instance. */
    public static c_2 a() {
        return instance;
    }

    /** Starts the SDK; later calls keep the first start. */
    public synchronized void b(e_2 options, Application application) {
        if (this.application != null) {
            return;
        }
        this.options = options;
        this.application = application;
    }
}
