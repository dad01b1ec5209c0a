/*
 * Creates a new CategoryRepositoryImpl on every get() call, fetching its source from
 * categorySourceProvider at that moment, so the factory holds no repository instance itself.
 */
package app.account.service;

import app.content.factory.DailymotionChannelRepository;

import javax.inject.Provider;

public final class CategoryRepositoryImplFactory implements Provider {
    public final Provider<DailymotionChannelRepository> categorySourceProvider;

    public CategoryRepositoryImplFactory(Provider<DailymotionChannelRepository> categorySourceProvider) {
        this.categorySourceProvider = categorySourceProvider;
    }

    @Override
    public Object get() {
        return new CategoryRepositoryImpl(this.categorySourceProvider.get());
    }
}
