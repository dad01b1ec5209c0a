// Stand-in for the Moat analytics SDK's tracker factory (MoatFactory, obfuscated ad.webview.d_2;
// the SDK is not served by any registry).
package ad.webview;

public interface d_2 {
    /** A video tracker for the plugin's partner, or null when none can be made. */
    g_2 a(i_2 plugin);
}
