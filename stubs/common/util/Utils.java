// Stand-in for the ad SDK's helpers that the build tool merged into common.util.Utils (not served by
// any registry): value encoding and the enum check of its messages.
package common.util;

import android.util.Base64;

public final class Utils {
    private Utils() {
    }

    /** Base64 text of the bytes; web-safe and unpadded when asked. */
    public static String encodeBytes(byte[] bytes, boolean webSafe) {
        int flags = webSafe ? Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING : Base64.NO_WRAP;
        return Base64.encodeToString(bytes, flags);
    }

    /** Rejects a negative enum number, which no enum value has. */
    public static int checkEnumValue(int value) {
        if (value < 0) {
            throw new IllegalArgumentException(value + " is not a valid enum value");
        }
        return value;
    }
}
