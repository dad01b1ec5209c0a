package app.di.provider;

import f.d.c.a.j0.a.z0;

import javax.inject.Provider;

import org.simpleframework.xml.core.Persister;

/**
 * Builds the XML converter on a new Persister; the true flag sets strict parsing.
 */
public final class SimpleXmlConverterProvider implements Provider {
    @Override
    public Object get() {
        n.n0.b.a converterFactory = new n.n0.b.a(new Persister(), true);
        z0.M(converterFactory, "Cannot return null from a non-@Nullable @Provides method");
        return converterFactory;
    }

    public static final class InstanceHolder {
        public static final SimpleXmlConverterProvider INSTANCE = new SimpleXmlConverterProvider();
    }
}
