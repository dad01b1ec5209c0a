package app.content.factory;

import app.account.store.SessionStore;
import app.network.api.AcquiredContentService;
import app.push.mapper.LoginMapper;

import i.a.a;

/**
 * Provider that builds a new ConfigRepository on every get() from the service, mapper and settings
 * providers.
 */
public final class ConfigRepositoryFactory implements a {
    public final a<AcquiredContentService> serviceProvider;
    public final a<LoginMapper> mapperProvider;
    public final a<SessionStore> settingsProvider;

    public ConfigRepositoryFactory(a<AcquiredContentService> serviceProvider, a<LoginMapper> mapperProvider, a<SessionStore> settingsProvider) {
        this.serviceProvider = serviceProvider;
        this.mapperProvider = mapperProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        return new ConfigRepository(serviceProvider.get(), mapperProvider.get(), settingsProvider.get());
    }
}
