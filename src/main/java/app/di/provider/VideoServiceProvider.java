/*
 * Builds the OtpService from an injected Retrofit.Builder. get() hands a fresh builder to the
 * static proxyCreateVideoService, which sets a fixed base URL, builds Retrofit and creates the
 * interface proxy.
 */
package app.di.provider;

import app.network.api.OtpService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class VideoServiceProvider implements Provider {
  public final Provider<Retrofit.Builder> provider;

  public VideoServiceProvider(Provider<Retrofit.Builder> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    return proxyCreateVideoService(provider.get());
  }

  /** Configures the builder, then builds it and creates the service. */
  public static OtpService proxyCreateVideoService(Retrofit.Builder retrofitBuilder) {
    retrofitBuilder.baseUrl("http://0.255.255.255");
    OtpService provided = retrofitBuilder.build().create(OtpService.class);
    // Throws NullPointerException with this message if create returns null, so get() never returns
    // null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
