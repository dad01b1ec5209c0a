package app.di.provider;

import app.network.api.AcquiredContentService;
import f.d.c.a.j0.a.z0;
import javax.inject.Provider;
import k.e0;
import n.m0.a.h_2;
import n.n0.a.a;

public final class GatewayServiceProvider implements Provider {
  public final Provider<e0> provider;
  public final Provider<h_2> converterFactory;
  public final Provider<a> callAdapterFactory;

  public GatewayServiceProvider(
      Provider<e0> provider,
      Provider<h_2> converterFactory,
      Provider<a> callAdapterFactory) {
    this.provider = provider;
    this.converterFactory = converterFactory;
    this.callAdapterFactory = callAdapterFactory;
  }

  @Override
  public Object get() {
    AcquiredContentService provided = z0.D(AcquiredContentService.class,
        "http://203.0.113.2/adaptor/hue-gateway/gateway/http/js/",
        provider.get(), converterFactory.get(), callAdapterFactory.get());
    z0.M(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
