package app.account.service;

import app.account.store.ItemList;
import app.database.DaoMarker;
import app.network.api.VodService;
import app.push.mapper.ContentMapper;

import i.a.a;

/**
 * Builds a new repository per get() call. The cache provider is still called, and its value passed
 * in, even though the constructor does not keep it.
 */
public final class NodeSearchRepositoryImplFactory implements a {
    public final a<VodService> nodeSearchProvider;
    public final a<ContentMapper> resourceProviderProvider;
    public final a<DaoMarker> cacheProvider;
    public final a<ItemList> configProvider;

    public NodeSearchRepositoryImplFactory(a<VodService> nodeSearchProvider, a<ContentMapper> resourceProviderProvider, a<DaoMarker> cacheProvider, a<ItemList> configProvider) {
        this.nodeSearchProvider = nodeSearchProvider;
        this.resourceProviderProvider = resourceProviderProvider;
        this.cacheProvider = cacheProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        return new NodeSearchRepositoryImpl(this.nodeSearchProvider.get(), this.resourceProviderProvider.get(), this.cacheProvider.get(), this.configProvider.get());
    }
}
