/*
 * Loads an ItemList from the config repository on the base scheduler, with one recovery path
 * through download control.
 */
package app.usecase;

import app.account2.ItemList;
import app.data.api.ConfigApi;
import app.data.api.DownloadControl;
import io.reactivex.Single;

public final class RecommendationUseCase extends BaseUseCase{

    public ConfigApi repository;
    public DownloadControl playlistUseCase;

    public RecommendationUseCase(ConfigApi configApi, DownloadControl downloadControl, SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        this.repository = configApi;
        this.playlistUseCase = downloadControl;
    }

    public Single<ItemList> fetchRecommendations() {
        // On any getConfig error it first calls setDownloadPaused(false) and, only after that
        // completes, retries getConfig once. A second error, or a failure of that call, reaches
        // the subscriber.
        return scheduleSingle(repository.getConfig().onErrorResumeNext(error -> playlistUseCase.setDownloadPaused(false).andThen(repository.getConfig())));
    }

}
