/*
 * Injection provider that builds a new LinkValidator on every get(). It takes the search and
 * category use cases from the two providers at that moment.
 */
package app.settings;

import app.usecase.CategoryUseCase;
import app.usecase.SearchUseCase;

import javax.inject.Provider;

public final class LinkValidatorFactory implements Provider<LinkValidator> {
    public final Provider<SearchUseCase> apiProvider;

    public final Provider<CategoryUseCase> settingsProvider;

    public LinkValidatorFactory(Provider<SearchUseCase> apiProvider, Provider<CategoryUseCase> settingsProvider) {

        this.apiProvider = apiProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public LinkValidator get() {
        return new LinkValidator(apiProvider.get(), settingsProvider.get());
    }
}
