/*
 * Supplies NodeSearchRepositoryImpl for injection: each get() call asks all four providers for
 * their current instance (the node search service, the content mapper, the DAO marker and the item
 * list) and passes them in that order to a new repository, so the argument order here must match
 * the constructor's.
 */
package app.account.service;

import app.account.store.ItemList;
import app.database.DaoMarker;
import app.network.api.VodService;
import app.push.mapper.ContentMapper;

import javax.inject.Provider;

public final class NodeSearchRepositoryImplFactory implements Provider {
    public final Provider<VodService> nodeSearchProvider;
    public final Provider<ContentMapper> resourceProviderProvider;
    public final Provider<DaoMarker> cacheProvider;
    public final Provider<ItemList> configProvider;

    public NodeSearchRepositoryImplFactory(Provider<VodService> nodeSearchProvider, Provider<ContentMapper> resourceProviderProvider, Provider<DaoMarker> cacheProvider, Provider<ItemList> configProvider) {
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
