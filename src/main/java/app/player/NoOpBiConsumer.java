/*
 * A single shared BiConsumer that casts its Boolean result and Throwable error and then discards
 * both.
 */
package app.player;

import io.reactivex.functions.BiConsumer;

public final class NoOpBiConsumer implements BiConsumer {

    public static final NoOpBiConsumer INSTANCE = new NoOpBiConsumer();

    private NoOpBiConsumer() {

    }

    @Override public final void accept(Object o, Object o2) {
        Boolean ignore1 = (Boolean) o;
        Throwable ignore2 = (Throwable) o2;
    }
}
