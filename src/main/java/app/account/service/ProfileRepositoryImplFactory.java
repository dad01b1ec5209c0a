/*
 * Builds a new ProfileRepositoryImpl on each get() call from the ResponseMapper the provider
 * returns at that moment; the factory keeps no instance.
 */
package app.account.service;

import app.content.factory.ResponseMapper;

import javax.inject.Provider;

public final class ProfileRepositoryImplFactory implements Provider {
    public final Provider<ResponseMapper> dataSourceProvider;

    public ProfileRepositoryImplFactory(Provider<ResponseMapper> dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public Object get() {
        return new ProfileRepositoryImpl(this.dataSourceProvider.get());
    }
}
