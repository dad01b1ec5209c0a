/*
 * Injection provider that builds a new ReminderUseCase on each get call. It takes the download
 * control and scheduler provider from their providers at that moment and keeps nothing between
 * calls.
 */
package app.usecase;

import app.data.api.DownloadControl;
import javax.inject.Provider;

public final class ReminderUseCaseProvider implements Provider {

    public final Provider<DownloadControl> repositoryProvider;
    public final Provider<SchedulerProvider> schedulerProvider;

    public ReminderUseCaseProvider(Provider<DownloadControl> repositoryProvider, Provider<SchedulerProvider> schedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Object get() {
        return new ReminderUseCase(this.repositoryProvider.get(), this.schedulerProvider.get());
    }
}
