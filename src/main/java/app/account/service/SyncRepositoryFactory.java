/*
 * Provider that builds a new SyncRepository on each get call. It wraps whatever PakDrmRepository
 * the inner provider returns at that moment, and the raw Provider type makes get return Object.
 */
package app.account.service;

import app.content.factory.PakDrmRepository;

import javax.inject.Provider;

public final class SyncRepositoryFactory implements Provider {
    public final Provider<PakDrmRepository> repositoryProvider;

    public SyncRepositoryFactory(Provider<PakDrmRepository> downloadServiceProvider) {
        this.repositoryProvider = downloadServiceProvider;
    }

    @Override
    public Object get() {
        PakDrmRepository repository = this.repositoryProvider.get();
        return new SyncRepository(repository);
    }
}
