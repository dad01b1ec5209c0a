package app.account.service;

import app.content.factory.AuthRepository;
import app.content.factory.ProgrammeDetailsRepository;

import i.a.a;

/**
 * Builds a new repository on every get() call, taking both dependencies from their providers at
 * that moment.
 */
public final class AccountRepositoryImplFactory implements a {
    public final a<AuthRepository> dataProvider;
    public final a<ProgrammeDetailsRepository> authServiceProvider;

    public AccountRepositoryImplFactory(a<AuthRepository> dataProvider, a<ProgrammeDetailsRepository> authServiceProvider) {
        this.dataProvider = dataProvider;
        this.authServiceProvider = authServiceProvider;
    }

    @Override
    public Object get() {
        return new AccountRepositoryImpl(this.dataProvider.get(), this.authServiceProvider.get());
    }
}
