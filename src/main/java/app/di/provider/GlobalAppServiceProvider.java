/*
 * Produces the ReportService through z0.D from its interface class, a fixed base URL with an
 * explicit port, an OkHttpClient and two factories. It then throws on a null result, and each
 * get() fetches fresh dependencies.
 */
package app.di.provider;

import dagger.internal.Preconditions;
import app.network.api.ReportService;
import f.d.c.a.j0.a.z0;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public final class GlobalAppServiceProvider implements Provider {
  public final Provider<OkHttpClient> provider;
  public final Provider<RxJava2CallAdapterFactory> converterFactory;
  /**
   * Supplies a SimpleXmlConverterFactory rather than the Gson one the sibling providers use, so
   * this service's bodies are handled by the Simple XML converter.
   */
  public final Provider<SimpleXmlConverterFactory> callAdapterFactory;

  public GlobalAppServiceProvider(
      Provider<OkHttpClient> provider,
      Provider<RxJava2CallAdapterFactory> converterFactory,
      Provider<SimpleXmlConverterFactory> callAdapterFactory) {
    this.provider = provider;
    this.converterFactory = converterFactory;
    this.callAdapterFactory = callAdapterFactory;
  }

  @Override
  public Object get() {
    // Argument order is client, then the RxJava2 adapter factory, then the XML converter factory.
    ReportService provided = z0.D(ReportService.class, "http://203.0.113.3:8080/globalapp/", provider.get(),
        converterFactory.get(), callAdapterFactory.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
