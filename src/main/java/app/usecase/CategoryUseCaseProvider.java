/*
 * Injection provider that builds a new CategoryUseCase on each get call. It takes the repository
 * and scheduler provider from their own providers at that moment and keeps no instance between
 * calls.
 */
package app.usecase;

import app.data.api.PlaylistApi;
import javax.inject.Provider;

public final class CategoryUseCaseProvider implements Provider {

    public final Provider<PlaylistApi> repositoryProvider;
    public final Provider<SchedulerProvider> schedulerProvider;

    public CategoryUseCaseProvider(Provider<PlaylistApi> repositoryProvider, Provider<SchedulerProvider> schedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Object get() {
        return new CategoryUseCase(this.repositoryProvider.get(), this.schedulerProvider.get());
    }
}
