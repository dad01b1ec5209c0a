/*
 * Supplies a new SeasonMapper on each get; Holder keeps one shared provider.
 */
package app.push.mapper;

public final class SeasonMapperProvider implements javax.inject.Provider {

    public static final class Holder {
        public static final SeasonMapperProvider INSTANCE = new SeasonMapperProvider();
    }

    @Override
    public Object get() {
        return new SeasonMapper();
    }
}
