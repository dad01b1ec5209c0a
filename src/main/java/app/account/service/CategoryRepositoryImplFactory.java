package app.account.service;

import app.content.factory.DailymotionChannelRepository;

import i.a.a;

/**
 * A new repository is built on each get() call from the provider's source.
 */
public final class CategoryRepositoryImplFactory implements a {
    public final a<DailymotionChannelRepository> categorySourceProvider;

    public CategoryRepositoryImplFactory(a<DailymotionChannelRepository> categorySourceProvider) {
        this.categorySourceProvider = categorySourceProvider;
    }

    @Override
    public Object get() {
        return new CategoryRepositoryImpl(this.categorySourceProvider.get());
    }
}
