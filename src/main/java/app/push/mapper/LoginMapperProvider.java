/*
 * Supplies a new LoginMapper on each get; Holder keeps one shared provider.
 */
package app.push.mapper;

public final class LoginMapperProvider implements javax.inject.Provider {

    public static final class Holder {
        public static final LoginMapperProvider INSTANCE = new LoginMapperProvider();
    }

    @Override
    public Object get() {
        return new LoginMapper();
    }
}
