/*
 * Use case that only binds an OfferApi repository to the scheduler base and adds no operations.
 */
package app.usecase;

import app.data.api.OfferApi;

public final class EpisodeUseCase extends BaseUseCase {

    public OfferApi repository;

    public EpisodeUseCase(OfferApi offerApi, SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        repository = offerApi;
    }
}
