package app.di.provider;

import tv.guide.api.GuideApi;
import f.d.c.a.j0.a.z0;
import javax.inject.Provider;
import n.h0.b;

public final class ApiServiceProvider implements Provider {
  public final Provider<b> provider;

  public ApiServiceProvider(Provider<b> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    return proxyCreateApiService(provider.get());
  }

  /** Configures the builder, then builds it and creates the service. */
  public static GuideApi proxyCreateApiService(b retrofitBuilder) {
    retrofitBuilder.a("http://0.255.255.255");
    GuideApi provided = retrofitBuilder.b().b(GuideApi.class);
    z0.M(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
