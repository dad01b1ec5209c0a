package app.di.provider;

import app.network.api.AccountService;
import f.d.c.a.j0.a.z0;
import javax.inject.Provider;
import n.h0.b;

public final class DeviceServiceProvider implements Provider {
  public final Provider<b> provider;

  public DeviceServiceProvider(Provider<b> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    return proxyCreateDeviceService(provider.get());
  }

  /** Configures the builder, then builds it and creates the service. */
  public static AccountService proxyCreateDeviceService(b retrofitBuilder) {
    retrofitBuilder.a("http://0.255.255.255");
    AccountService provided = retrofitBuilder.b().b(AccountService.class);
    z0.M(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
