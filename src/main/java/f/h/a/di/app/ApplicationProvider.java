/*
 * Supplies the static FMXApplication instance on each get call. If that field is still null when
 * get runs, Dagger's checkNotNull throws a NullPointerException. Holder keeps one shared provider.
 */
package f.h.a.di.app;

import com.alterix.fmx.FMXApplication;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApplicationProvider implements Provider {
    @Override
    public Object get() {
        FMXApplication application = FMXApplication.instance;
        Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable @Provides method");
        return application;
    }

    public static final class Holder {
        public static final ApplicationProvider instance = new ApplicationProvider();
    }
}
