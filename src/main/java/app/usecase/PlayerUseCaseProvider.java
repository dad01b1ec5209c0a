/*
 * Injection provider that builds a new PlayerUseCase on each get call. It takes the repository and
 * scheduler provider from their providers at that moment and caches nothing.
 */
package app.usecase;

import app.data.api.ContentApi;
import javax.inject.Provider;

public final class PlayerUseCaseProvider implements Provider {

    public final Provider<ContentApi> repositoryProvider;
    public final Provider<SchedulerProvider> schedulerProvider;

    public PlayerUseCaseProvider(Provider<ContentApi> repositoryProvider, Provider<SchedulerProvider> schedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Object get() {
        return new PlayerUseCase(this.repositoryProvider.get(), this.schedulerProvider.get());
    }
}
