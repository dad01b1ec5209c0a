/*
 * Use case that only binds a ProviderApi repository to the scheduler base and adds no operations.
 */
package app.usecase;

import app.data.api.ProviderApi;

public final class ProgramUseCase extends BaseUseCase {

    public ProviderApi repository;

    public ProgramUseCase(ProviderApi providerApi, SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        repository = providerApi;
    }
}
