/*
 * Creates the UrlFetchService proxy on every get(). It takes a builder from the provider, sets a
 * fixed base URL on it, builds a Retrofit instance and creates the service inline, then rejects a
 * null result.
 */
package app.di.provider;

import app.network.api.UrlFetchService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class DeviceApiProvider implements Provider {
  public final Provider<Retrofit.Builder> provider;

  public DeviceApiProvider(Provider<Retrofit.Builder> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    Retrofit.Builder retrofitBuilder = provider.get();
    retrofitBuilder.baseUrl("http://0.255.255.255");
    UrlFetchService provided = retrofitBuilder.build().create(UrlFetchService.class);
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
