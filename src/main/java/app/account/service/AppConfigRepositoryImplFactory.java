package app.account.service;

import app.content.factory.LicenseMapper;

import i.a.a;

/**
 * Builds a new repository on every get() call from the provider.
 */
public final class AppConfigRepositoryImplFactory implements a {
    public final a<LicenseMapper> configSourceProvider;

    public AppConfigRepositoryImplFactory(a<LicenseMapper> configSourceProvider) {
        this.configSourceProvider = configSourceProvider;
    }

    @Override
    public Object get() {
        return new AppConfigRepositoryImpl(this.configSourceProvider.get());
    }
}
