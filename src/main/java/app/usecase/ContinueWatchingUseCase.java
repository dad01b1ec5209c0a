/*
 * Use case that only binds an AccountApi repository to the scheduler base and adds no operations
 * of its own.
 */
package app.usecase;

import app.data.api.AccountApi;

public final class ContinueWatchingUseCase extends BaseUseCase {

    public AccountApi repository;

    public ContinueWatchingUseCase(AccountApi accountApi,SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        repository = accountApi;
    }
}
