/*
 * Supplies a new ContentMapper on each get call; Holder keeps one shared provider instance.
 */
package app.push.mapper;

public final class ContentMapperProvider implements javax.inject.Provider {

    public static final class Holder {
        public static final ContentMapperProvider INSTANCE = new ContentMapperProvider();
    }

    @Override
    public Object get() {
        return new ContentMapper();
    }
}
