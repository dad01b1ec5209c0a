package app.usecase;

import app.account2.ItemList;
import app.data.api.ConfigApi;
import app.data.api.DownloadControl;
import io.reactivex.t;

public final class RecommendationUseCase extends BaseUseCase{

    public ConfigApi repository;
    public DownloadControl playlistUseCase;

    public RecommendationUseCase(ConfigApi configApi, DownloadControl downloadControl, SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        this.repository = configApi;
        this.playlistUseCase = downloadControl;
    }

    public t<ItemList> fetchRecommendations() {
        // If the first config request fails, refresh runs and the config is requested once more. A
        // second failure reaches the caller.
        return scheduleSingle(repository.getConfig().n(error -> playlistUseCase.refresh().e(repository.getConfig())));
    }

}
