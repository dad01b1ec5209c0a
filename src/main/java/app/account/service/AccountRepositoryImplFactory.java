/*
 * Supplies AccountRepositoryImpl for dependency injection: each get() call pulls an AuthRepository
 * and a ProgrammeDetailsRepository from the two providers at that moment and builds a new
 * repository from them, keeping no instance of its own.
 */
package app.account.service;

import app.content.factory.AuthRepository;
import app.content.factory.ProgrammeDetailsRepository;

import javax.inject.Provider;

public final class AccountRepositoryImplFactory implements Provider {
    public final Provider<AuthRepository> dataProvider;
    public final Provider<ProgrammeDetailsRepository> authServiceProvider;

    public AccountRepositoryImplFactory(Provider<AuthRepository> dataProvider, Provider<ProgrammeDetailsRepository> authServiceProvider) {
        this.dataProvider = dataProvider;
        this.authServiceProvider = authServiceProvider;
    }

    @Override
    public Object get() {
        return new AccountRepositoryImpl(this.dataProvider.get(), this.authServiceProvider.get());
    }
}
