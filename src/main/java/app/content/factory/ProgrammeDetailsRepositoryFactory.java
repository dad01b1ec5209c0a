package app.content.factory;

import app.account.store.SessionStore;
import app.network.api.AccountService;
import app.push.mapper.LoginMapper;

import i.a.a;

/**
 * Provider that builds a new ProgrammeDetailsRepository on every get() from the three providers.
 */
public final class ProgrammeDetailsRepositoryFactory implements a {
    public final a<AccountService> serviceProvider;
    public final a<SessionStore> trackerProvider;
    public final a<LoginMapper> mapperProvider;

    public ProgrammeDetailsRepositoryFactory(a<AccountService> serviceProvider, a<SessionStore> trackerProvider, a<LoginMapper> mapperProvider) {
        this.serviceProvider = serviceProvider;
        this.trackerProvider = trackerProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public Object get() {
        return new ProgrammeDetailsRepository(serviceProvider.get(), trackerProvider.get(), mapperProvider.get());
    }
}
