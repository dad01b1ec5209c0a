/*
 * Builds a new AppConfigRepositoryImpl on each get() call, taking a LicenseMapper from the
 * provider at that moment; nothing is cached.
 */
package app.account.service;

import app.content.factory.LicenseMapper;

import javax.inject.Provider;

public final class AppConfigRepositoryImplFactory implements Provider {
    public final Provider<LicenseMapper> configSourceProvider;

    public AppConfigRepositoryImplFactory(Provider<LicenseMapper> configSourceProvider) {
        this.configSourceProvider = configSourceProvider;
    }

    @Override
    public Object get() {
        return new AppConfigRepositoryImpl(this.configSourceProvider.get());
    }
}
