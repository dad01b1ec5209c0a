/*
 * Injection provider that builds a new app.viewmodel.ViewModelProvider on every get call; this is
 * the view model in this package, not the androidx class. Each of the five stored providers is
 * asked for one value per call. The values go to the constructor in declaration order:
 * Application, LinkValidator, VersionChecker, CategoryUseCase, ShowUseCase. The field names do not
 * match the types they carry, so the generic parameters are the reliable guide. As a raw Provider,
 * get returns Object.
 */
package app.viewmodel;

import android.app.Application;

import app.settings.LinkValidator;
import app.settings.VersionChecker;
import app.usecase.CategoryUseCase;
import app.usecase.ShowUseCase;

import javax.inject.Provider;

public final class ViewModelFactoryHolder implements Provider {

    public final Provider<Application> applicationProvider;
    public final Provider<LinkValidator> profileRepositoryProvider;
    public final Provider<VersionChecker> preferencesRepositoryProvider;
    public final Provider<CategoryUseCase> sessionProvider;
    public final Provider<ShowUseCase> storeProvider;

    public ViewModelFactoryHolder(Provider<Application> applicationProvider,
                                  Provider<LinkValidator> profileRepositoryProvider,
                                  Provider<VersionChecker> preferencesRepositoryProvider,
                                  Provider<CategoryUseCase> sessionProvider,
                                  Provider<ShowUseCase> storeProvider) {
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
