// Stand-in for the Moat analytics SDK's view tracker (ad.webview.ViewTracker; the SDK is not served
// by any registry): an ad view the SDK reports on while TrackerHub holds it.
package ad.webview;

public class ViewTracker {
}
