/*
 * Builds a SignonService on each get() call by passing the service class, a fixed base URL and one
 * object from each of the three injected providers to z0.D, and rejects a null result.
 */
package app.di.provider;

import dagger.internal.Preconditions;
import app.network.api.SignonService;
import f.d.c.a.j0.a.z0;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class QspServiceProvider implements Provider {
  public final Provider<OkHttpClient> provider;
  public final Provider<RxJava2CallAdapterFactory> converterFactory;
  public final Provider<GsonConverterFactory> callAdapterFactory;

  public QspServiceProvider(
      Provider<OkHttpClient> provider,
      Provider<RxJava2CallAdapterFactory> converterFactory,
      Provider<GsonConverterFactory> callAdapterFactory) {
    this.provider = provider;
    this.converterFactory = converterFactory;
    this.callAdapterFactory = callAdapterFactory;
  }

  @Override
  public Object get() {
    // All three providers are read again on every get() call, in the order client, RxJava2
    // factory, Gson factory.
    SignonService provided = z0.D(SignonService.class, "https://203.0.113.2/qsp/gateway/http/js/", provider.get(),
        converterFactory.get(), callAdapterFactory.get());
    // A null from z0.D becomes a NullPointerException with this message, so callers never receive
    // null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
