// Stand-in for the Moat analytics SDK's options (MoatOptions, obfuscated ad.webview.e_2; the SDK is
// not served by any registry).
package ad.webview;

public class e_2 {
}
