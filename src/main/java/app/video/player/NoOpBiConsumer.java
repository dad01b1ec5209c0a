/*
 * A shared BiConsumer that ignores both a Boolean result and any error, for subscriptions where
 * neither outcome is acted on.
 */
package app.video.player;

import io.reactivex.functions.BiConsumer;

public final class NoOpBiConsumer implements BiConsumer<Boolean, Throwable> {

    public static final NoOpBiConsumer INSTANCE = new NoOpBiConsumer();

    private NoOpBiConsumer() {}

    @Override
    public void accept(Boolean aBoolean, Throwable throwable) {
        // DO NOTHING
    }
}
