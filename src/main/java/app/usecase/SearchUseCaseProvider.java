/*
 * Injection provider that builds a new SearchUseCase on each get call. It takes the repository and
 * scheduler provider from their providers at that moment and caches nothing.
 */
package app.usecase;

import app.data.api.CategoryApi;
import javax.inject.Provider;

public final class SearchUseCaseProvider implements Provider {

    public final Provider<CategoryApi> repositoryProvider;
    public final Provider<SchedulerProvider> schedulerProvider;

    public SearchUseCaseProvider(Provider<CategoryApi> repositoryProvider, Provider<SchedulerProvider> schedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Object get() {
        return new SearchUseCase(this.repositoryProvider.get(), this.schedulerProvider.get());
    }
}
