/*
 * Injection provider that creates a new MainViewModel on each get call from an Application and a
 * PlayerUseCase, each taken from its provider at that moment; get returns Object, so callers cast.
 */
package app.viewmodel;

import android.app.Application;

import app.usecase.PlayerUseCase;

import javax.inject.Provider;

public final class ViewModelLoader implements Provider {

    public final Provider<Application> applicationProvider;
    public final Provider<PlayerUseCase> adsRepositoryProvider;

    public ViewModelLoader(Provider<Application> applicationProvider, Provider<PlayerUseCase> adsRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.adsRepositoryProvider = adsRepositoryProvider;
    }

    @Override
    public Object get() {
        return new MainViewModel(this.applicationProvider.get(), this.adsRepositoryProvider.get());
    }
}
