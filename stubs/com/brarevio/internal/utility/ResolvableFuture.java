// Stand-in for the SpotX video-ad SDK's com.brarevio.internal.utility.ResolvableFuture (not served
// by any registry): a result of type T, or an error of type E, that arrives later.
package com.brarevio.internal.utility;

public class ResolvableFuture<T, E extends Exception> {
    public ResolvableFuture() {
    }
}
