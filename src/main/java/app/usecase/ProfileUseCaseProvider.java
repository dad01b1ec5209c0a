/*
 * Injection provider that builds a new ProfileUseCase on each get call. It takes the DrmManager
 * and scheduler provider from their providers at that moment and caches nothing.
 */
package app.usecase;

import app.data.api.DrmManager;
import javax.inject.Provider;

public final class ProfileUseCaseProvider implements Provider {
    public final Provider<DrmManager> repositoryProvider;
    public final Provider<SchedulerProvider> schedulerProvider;

    public ProfileUseCaseProvider(Provider<DrmManager> repositoryProvider, Provider<SchedulerProvider> schedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Object get() {
        return new ProfileUseCase(this.repositoryProvider.get(), this.schedulerProvider.get());
    }
}
