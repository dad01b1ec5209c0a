package app.di.provider;

import app.network.api.UrlFetchService;
import f.d.c.a.j0.a.z0;
import javax.inject.Provider;
import n.h0.b;

public final class DeviceApiProvider implements Provider {
  public final Provider<b> provider;

  public DeviceApiProvider(Provider<b> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    b retrofitBuilder = provider.get();
    retrofitBuilder.a("http://0.255.255.255");
    UrlFetchService provided = retrofitBuilder.b().b(UrlFetchService.class);
    z0.M(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
