/*
 * Supplies a new PlaybackMapper on each get call; Holder keeps one shared provider instance.
 */
package app.push.mapper;

public final class PlaybackMapperProvider implements javax.inject.Provider {

    public static final class Holder {
        public static final PlaybackMapperProvider INSTANCE = new PlaybackMapperProvider();
    }

    @Override
    public Object get() {
        return new PlaybackMapper();
    }
}
