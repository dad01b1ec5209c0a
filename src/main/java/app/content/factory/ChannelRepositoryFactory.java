/*
 * Provider that builds a new ChannelRepository on each get call, taking the service and mapper
 * from the injected providers at call time rather than at construction.
 */
package app.content.factory;

import app.network.api.UrlFetchService;
import app.push.mapper.SeasonMapper;

import javax.inject.Provider;

public final class ChannelRepositoryFactory implements Provider {
    public final Provider<UrlFetchService> serviceProvider;
    public final Provider<SeasonMapper> storeProvider;

    public ChannelRepositoryFactory(Provider<UrlFetchService> serviceProvider, Provider<SeasonMapper> storeProvider) {
        this.serviceProvider = serviceProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public Object get() {
        return new ChannelRepository(serviceProvider.get(), storeProvider.get());
    }
}
