// Stand-in for the Moat analytics SDK's no-op factory (obfuscated ad.webview.i0; the SDK is not
// served by any registry): used when the real factory cannot be made; its trackers do nothing.
package ad.webview;

import android.view.View;

import java.util.Map;

public class i0 implements d_2 {

    @Override
    public g_2 a(i_2 plugin) {
        return new g_2() {
            @Override
            public void a() {
            }

            @Override
            public void b(a event) {
            }

            @Override
            public boolean d(Map<String, String> adIds, int durationMillis, View view) {
                return false;
            }
        };
    }
}
