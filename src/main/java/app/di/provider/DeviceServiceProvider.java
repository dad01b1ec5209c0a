/*
 * Builds the AccountService from an injected Retrofit.Builder. get() delegates to the static
 * proxyCreateDeviceService, which sets a fixed base URL, builds Retrofit and creates the proxy.
 */
package app.di.provider;

import app.network.api.AccountService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class DeviceServiceProvider implements Provider {
  public final Provider<Retrofit.Builder> provider;

  public DeviceServiceProvider(Provider<Retrofit.Builder> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    // Each call fetches a builder again, so a new Retrofit and service are built per call unless
    // the binding caches them.
    return proxyCreateDeviceService(provider.get());
  }

  /** Configures the builder, then builds it and creates the service. */
  public static AccountService proxyCreateDeviceService(Retrofit.Builder retrofitBuilder) {
    retrofitBuilder.baseUrl("http://0.255.255.255");
    AccountService provided = retrofitBuilder.build().create(AccountService.class);
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
