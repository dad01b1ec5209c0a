/*
 * Supplies the OkHttpClient returned by z0.a0 for the current Application, calling it again on
 * every get and throwing NullPointerException if it yields null.
 */
package app.di.provider;

import dagger.internal.Preconditions;
import android.app.Application;

import f.d.c.a.j0.a.z0;

import javax.inject.Provider;

public final class AppHttpClientFactory implements Provider {
    public final Provider<Application> applicationProvider;

    public AppHttpClientFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        okhttp3.OkHttpClient client = z0.a0(applicationProvider.get());
        Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
