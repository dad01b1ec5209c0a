/*
 * Injection provider whose get() creates a new VersionChecker on every call.
 */
package app.settings;

import javax.inject.Provider;

public final class VersionCheckerFactory implements Provider<VersionChecker> {

    public VersionCheckerFactory() {
    }

    @Override
    public VersionChecker get() {
        return new VersionChecker();
    }

    /**
     * Holds one shared factory, created when this holder class is first used.
     */
    public static final class InstanceHolder {

        public static final VersionCheckerFactory instance = new VersionCheckerFactory();
    }
}
