/*
 * Use case that only binds a PrefetchApi repository to the scheduler base and adds no operations.
 */
package app.usecase;

import app.data.api.PrefetchApi;

public final class ChannelUseCase extends BaseUseCase {

    public PrefetchApi repository;

    public ChannelUseCase(PrefetchApi prefetchApi, SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        repository = prefetchApi;
    }
}
