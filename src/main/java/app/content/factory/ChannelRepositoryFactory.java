package app.content.factory;

import app.network.api.UrlFetchService;
import app.push.mapper.SeasonMapper;

import i.a.a;

/**
 * Provider that builds a new ChannelRepository on every get(), pulling fresh dependencies from
 * both providers each time.
 */
public final class ChannelRepositoryFactory implements a {
    public final a<UrlFetchService> serviceProvider;
    public final a<SeasonMapper> storeProvider;

    public ChannelRepositoryFactory(a<UrlFetchService> serviceProvider, a<SeasonMapper> storeProvider) {
        this.serviceProvider = serviceProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public Object get() {
        return new ChannelRepository(serviceProvider.get(), storeProvider.get());
    }
}
