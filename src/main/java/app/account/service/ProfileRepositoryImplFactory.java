package app.account.service;

import app.content.factory.ResponseMapper;

import i.a.a;

/**
 * Each get() call builds a new repository from the provider's current mapper.
 */
public final class ProfileRepositoryImplFactory implements a {
    public final a<ResponseMapper> dataSourceProvider;

    public ProfileRepositoryImplFactory(a<ResponseMapper> dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public Object get() {
        return new ProfileRepositoryImpl(this.dataSourceProvider.get());
    }
}
