/*
 * Use case that only binds a ChannelApi repository to the scheduler base and adds no operations.
 */
package app.usecase;

import app.data.api.ChannelApi;

public final class ShowUseCase extends BaseUseCase {

    public ChannelApi repository;

    public ShowUseCase(ChannelApi channelApi, SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        repository = channelApi;
    }
}
