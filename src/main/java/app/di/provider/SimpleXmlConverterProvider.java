/*
 * Supplies a SimpleXmlConverterFactory backed by a new default Persister, so Retrofit can turn XML
 * bodies into annotated objects; each get builds a new one.
 */
package app.di.provider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.simpleframework.xml.core.Persister;

public final class SimpleXmlConverterProvider implements Provider {
    @Override
    public Object get() {
        retrofit2.converter.simplexml.SimpleXmlConverterFactory converterFactory = retrofit2.converter.simplexml.SimpleXmlConverterFactory.create(new Persister());
        Preconditions.checkNotNull(converterFactory, "Cannot return null from a non-@Nullable @Provides method");
        return converterFactory;
    }

    /**
     * Shared instance held by a nested class, created on first access.
     */
    public static final class InstanceHolder {
        public static final SimpleXmlConverterProvider INSTANCE = new SimpleXmlConverterProvider();
    }
}
