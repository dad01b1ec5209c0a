package app.di.provider;

import f.d.c.a.j0.a.z0;

import javax.inject.Provider;

/**
 * Builds the Retrofit instance with the XML converter; it matches the JSON one but uses a
 * different converter.
 */
public final class RetrofitSimpleXmlProvider implements Provider {
    public final Provider<k.e0> clientProvider;
    public final Provider<n.m0.a.h_2> builderProvider;
    public final Provider<n.n0.b.a> converterProvider;

    public RetrofitSimpleXmlProvider(Provider<k.e0> clientProvider, Provider<n.m0.a.h_2> builderProvider,
                                     Provider<n.n0.b.a> converterProvider) {
        this.clientProvider = clientProvider;
        this.builderProvider = builderProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public Object get() {
        n.h0.b instance = z0.L0(clientProvider.get(), builderProvider.get(), converterProvider.get());
        z0.M(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
