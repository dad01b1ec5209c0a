// Stand-in for the SpotX video-ad SDK's com.brarevio.internal.utility.Assert (not served by any
// registry): checks that a class the SDK needs is on the class path.
package com.brarevio.internal.utility;

public final class Assert {
    private Assert() {
    }

    public static void classpath(String className, String message) {
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(message, e);
        }
    }
}
