/*
 * Same assembly as RetrofitGsonProvider but with the SimpleXml converter, so services made from
 * this builder parse XML bodies. Each get resolves the three providers and calls z0.L0 again.
 */
package app.di.provider;

import dagger.internal.Preconditions;
import f.d.c.a.j0.a.z0;

import javax.inject.Provider;

public final class RetrofitSimpleXmlProvider implements Provider {
    public final Provider<okhttp3.OkHttpClient> clientProvider;
    public final Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> builderProvider;
    public final Provider<retrofit2.converter.simplexml.SimpleXmlConverterFactory> converterProvider;

    public RetrofitSimpleXmlProvider(Provider<okhttp3.OkHttpClient> clientProvider, Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> builderProvider,
                                     Provider<retrofit2.converter.simplexml.SimpleXmlConverterFactory> converterProvider) {
        this.clientProvider = clientProvider;
        this.builderProvider = builderProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public Object get() {
        // The argument order (client, call adapter, converter) matches RetrofitGsonProvider, so
        // the two builders differ only in their converter.
        retrofit2.Retrofit.Builder instance = z0.L0(clientProvider.get(), builderProvider.get(), converterProvider.get());
        Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
