package app.viewmodel;

import android.app.Application;

import app.usecase.PlayerUseCase;

import i.a.a;

/**
 * Creates a new MainViewModel on each get(), taking the application and PlayerUseCase from their
 * providers at that moment.
 */
public final class ViewModelLoader implements a {

    public final a<Application> applicationProvider;
    public final a<PlayerUseCase> adsRepositoryProvider;

    public ViewModelLoader(a<Application> applicationProvider, a<PlayerUseCase> adsRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.adsRepositoryProvider = adsRepositoryProvider;
    }

    @Override
    public Object get() {
        return new MainViewModel(this.applicationProvider.get(), this.adsRepositoryProvider.get());
    }
}
