package app.di.provider;

import app.network.api.ReportService;
import f.d.c.a.j0.a.z0;
import javax.inject.Provider;
import k.e0;
import n.m0.a.h_2;
import n.n0.b.a;

public final class GlobalAppServiceProvider implements Provider {
  public final Provider<e0> provider;
  public final Provider<h_2> converterFactory;
  public final Provider<a> callAdapterFactory;

  public GlobalAppServiceProvider(
      Provider<e0> provider,
      Provider<h_2> converterFactory,
      Provider<a> callAdapterFactory) {
    this.provider = provider;
    this.converterFactory = converterFactory;
    this.callAdapterFactory = callAdapterFactory;
  }

  @Override
  public Object get() {
    ReportService provided = z0.D(ReportService.class, "http://203.0.113.3:8080/globalapp/", provider.get(),
        converterFactory.get(), callAdapterFactory.get());
    z0.M(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
