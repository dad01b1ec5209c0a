// Stand-in for the Moat analytics SDK's ad event types (MoatAdEventType, obfuscated ad.webview.b;
// the SDK is not served by any registry).
package ad.webview;

public enum b {
    AD_EVT_FIRST_QUARTILE,
    AD_EVT_MID_POINT,
    AD_EVT_THIRD_QUARTILE,
    AD_EVT_COMPLETE,
    AD_EVT_PAUSED,
    AD_EVT_PLAYING,
    AD_EVT_START,
    AD_EVT_STOPPED,
    AD_EVT_SKIPPED,
    AD_EVT_VOLUME_CHANGE
}
