/*
 * Use case that only binds a GenreApi repository to the scheduler base and adds no operations.
 */
package app.usecase;

import app.data.api.GenreApi;

public final class PlaylistUseCase extends BaseUseCase {

    public GenreApi repository;

    public PlaylistUseCase(GenreApi genreApi, SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        repository = genreApi;
    }
}
