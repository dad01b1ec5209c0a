/*
 * Use case that only binds a ContentApi repository to the scheduler base and adds no operations.
 */
package app.usecase;

import app.data.api.ContentApi;

public final class PlayerUseCase extends BaseUseCase {

    public ContentApi repository;

    public PlayerUseCase(ContentApi contentApi, SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        repository = contentApi;
    }
}
