/*
 * Injection provider that builds a new ShowUseCase on each get call. It takes the repository and
 * scheduler provider from their providers at that moment and caches nothing.
 */
package app.usecase;

import app.data.api.ChannelApi;
import javax.inject.Provider;

public final class ShowUseCaseProvider implements Provider  {

    public final Provider<ChannelApi> repositoryProvider;
    public final Provider<SchedulerProvider> schedulerProvider;

    public ShowUseCaseProvider(Provider<ChannelApi> repositoryProvider, Provider<SchedulerProvider> schedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Object get() {
        return new ShowUseCase(this.repositoryProvider.get(), this.schedulerProvider.get());
    }
}
