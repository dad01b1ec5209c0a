// Stand-in for the Moat analytics SDK's video tracker plugin (ReactiveVideoTrackerPlugin,
// obfuscated ad.webview.i_2; the SDK is not served by any registry): names the Moat partner.
package ad.webview;

public class i_2 {
    public final String partnerCode;

    public i_2(String partnerCode) {
        this.partnerCode = partnerCode;
    }
}
