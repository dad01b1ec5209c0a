/*
 * Provider that builds a ProgrammeDetailsRepository on each get call from three injected
 * providers.
 */
package app.content.factory;

import app.account.store.SessionStore;
import app.network.api.AccountService;
import app.push.mapper.LoginMapper;

import javax.inject.Provider;

public final class ProgrammeDetailsRepositoryFactory implements Provider {
    public final Provider<AccountService> serviceProvider;
    public final Provider<SessionStore> trackerProvider;
    public final Provider<LoginMapper> mapperProvider;

    public ProgrammeDetailsRepositoryFactory(Provider<AccountService> serviceProvider, Provider<SessionStore> trackerProvider, Provider<LoginMapper> mapperProvider) {
        this.serviceProvider = serviceProvider;
        this.trackerProvider = trackerProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public Object get() {
        // The SessionStore from trackerProvider goes in as the second argument, where the
        // repository keeps it as the store that trackEvent writes user info to.
        return new ProgrammeDetailsRepository(serviceProvider.get(), trackerProvider.get(), mapperProvider.get());
    }
}
