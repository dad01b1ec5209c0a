package app.viewmodel;

import android.app.Application;

import app.settings.LinkValidator;
import app.settings.VersionChecker;
import app.usecase.CategoryUseCase;
import app.usecase.ShowUseCase;

import i.a.a;

/**
 * Creates a new ViewModelProvider per get(). Providers are read in constructor order: application,
 * LinkValidator, VersionChecker, CategoryUseCase, ShowUseCase.
 */
public final class ViewModelFactoryHolder implements a {

    public final a<Application> applicationProvider;
    public final a<LinkValidator> profileRepositoryProvider;
    public final a<VersionChecker> preferencesRepositoryProvider;
    /**
     * This supplies the CategoryUseCase argument; storeProvider supplies the ShowUseCase.
     */
    public final a<CategoryUseCase> sessionProvider;
    public final a<ShowUseCase> storeProvider;

    public ViewModelFactoryHolder(a<Application> applicationProvider,
                                  a<LinkValidator> profileRepositoryProvider,
                                  a<VersionChecker> preferencesRepositoryProvider,
                                  a<CategoryUseCase> sessionProvider,
                                  a<ShowUseCase> storeProvider) {
        this.applicationProvider = applicationProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.preferencesRepositoryProvider = preferencesRepositoryProvider;
        this.sessionProvider = sessionProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public Object get() {
        return new ViewModelProvider(this.applicationProvider.get(),
                this.profileRepositoryProvider.get(),
                this.preferencesRepositoryProvider.get(),
                this.sessionProvider.get(),
                this.storeProvider.get());
    }
}
