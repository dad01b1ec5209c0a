// Stand-in for the Moat analytics SDK's ad event (MoatAdEvent, obfuscated ad.webview.a; the SDK is
// not served by any registry): an event type at a playhead position in milliseconds.
package ad.webview;

public class a {
    public final b type;
    public final int playheadMillis;

    public a(b type, int playheadMillis) {
        this.type = type;
        this.playheadMillis = playheadMillis;
    }

    @Override
    public String toString() {
        return type + "@" + playheadMillis;
    }
}
