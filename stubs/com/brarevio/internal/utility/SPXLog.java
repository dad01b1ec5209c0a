// Stand-in for the SpotX video-ad SDK's com.brarevio.internal.utility.SPXLog (not served by any
// registry): the SDK's log.
package com.brarevio.internal.utility;

import android.util.Log;

public final class SPXLog {
    private SPXLog() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
