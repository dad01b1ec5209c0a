/*
 * Same as AppHttpClientFactory: each get passes the Application to z0.a0 and returns the
 * OkHttpClient it yields, which must be non-null.
 */
package app.di.provider;

import dagger.internal.Preconditions;
import android.app.Application;

import f.d.c.a.j0.a.z0;

import javax.inject.Provider;

public final class AppHttpClientProvider implements Provider {
    public final Provider<Application> applicationProvider;

    public AppHttpClientProvider(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        okhttp3.OkHttpClient client = z0.a0(applicationProvider.get());
        Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
