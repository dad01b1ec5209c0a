/*
 * Provider that constructs a ConfigRepository on every get call from the current values of three
 * injected providers. It passes them in the service, mapper and session-store order that the
 * ConfigRepository constructor expects.
 */
package app.content.factory;

import app.account.store.SessionStore;
import app.network.api.AcquiredContentService;
import app.push.mapper.LoginMapper;

import javax.inject.Provider;

public final class ConfigRepositoryFactory implements Provider {
    public final Provider<AcquiredContentService> serviceProvider;
    public final Provider<LoginMapper> mapperProvider;
    public final Provider<SessionStore> settingsProvider;

    public ConfigRepositoryFactory(Provider<AcquiredContentService> serviceProvider, Provider<LoginMapper> mapperProvider, Provider<SessionStore> settingsProvider) {
        this.serviceProvider = serviceProvider;
        this.mapperProvider = mapperProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        // Each call uses new, so callers never share a repository instance through this factory.
        return new ConfigRepository(serviceProvider.get(), mapperProvider.get(), settingsProvider.get());
    }
}
