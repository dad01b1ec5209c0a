/*
 * Builds the GuideApi service from an injected Retrofit.Builder. get() takes a builder from the
 * provider and passes it to the static proxyCreateApiService, which sets a fixed base URL, builds
 * Retrofit and creates the interface proxy.
 */
package app.di.provider;

import tv.guide.api.GuideApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ApiServiceProvider implements Provider {
  public final Provider<Retrofit.Builder> provider;

  public ApiServiceProvider(Provider<Retrofit.Builder> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    return proxyCreateApiService(provider.get());
  }

  /** Configures the builder, then builds it and creates the service. */
  public static GuideApi proxyCreateApiService(Retrofit.Builder retrofitBuilder) {
    retrofitBuilder.baseUrl("http://0.255.255.255");
    GuideApi provided = retrofitBuilder.build().create(GuideApi.class);
    // Throws NullPointerException with this message if create ever returns null, so callers never
    // receive null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
