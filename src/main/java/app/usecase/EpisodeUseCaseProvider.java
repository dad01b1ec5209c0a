/*
 * Injection provider that builds a new EpisodeUseCase on each get call. It takes the repository
 * and scheduler provider from their providers at that moment and caches nothing.
 */
package app.usecase;

import app.data.api.OfferApi;
import javax.inject.Provider;

public final class EpisodeUseCaseProvider implements Provider {

    public final Provider<OfferApi> repositoryProvider;
    public final Provider<SchedulerProvider> schedulerProvider;

    public EpisodeUseCaseProvider(Provider<OfferApi> repositoryProvider, Provider<SchedulerProvider> schedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Object get() {
        return new EpisodeUseCase(this.repositoryProvider.get(), this.schedulerProvider.get());
    }
}
