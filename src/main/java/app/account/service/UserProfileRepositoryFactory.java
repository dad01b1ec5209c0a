/*
 * Provider that creates a fresh UserProfileRepository on each get call, taking its
 * ConfigRepository from the wrapped provider each time. The raw Provider type makes get return
 * Object.
 */
package app.account.service;

import app.content.factory.ConfigRepository;

import javax.inject.Provider;

public final class UserProfileRepositoryFactory implements Provider {
    public final Provider<ConfigRepository> repositoryProvider;

    public UserProfileRepositoryFactory(Provider<ConfigRepository> configRepositoryProvider) {
        this.repositoryProvider = configRepositoryProvider;
    }

    @Override
    public Object get() {
        ConfigRepository repository = this.repositoryProvider.get();
        return new UserProfileRepository(repository);
    }
}
