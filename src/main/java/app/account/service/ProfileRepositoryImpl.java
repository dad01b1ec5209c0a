package app.account.service;

import app.content.factory.ResponseMapper;
import app.data.api.ContentApi;
import app.media.model.AdSupportedContent;
import app.media.model.MediaContent;
import app.model.Catalog;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Thin content repository: each call goes to the mapper's services, and the raw response is
 * converted by the mapper.
 */
public final class ProfileRepositoryImpl implements ContentApi {
    public ResponseMapper dataSource;

    public ProfileRepositoryImpl(ResponseMapper dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Single<Catalog> getContent(String channelId) {
        ResponseMapper mapper = this.dataSource;
        return mapper.service.fetchContent(channelId).m(response -> mapper.toCatalog(response));
    }

    @Override
    public Single<AdSupportedContent> getSeasonEpisodes(String showId, String seasonId, MediaContent.ContentType filter) {
        ResponseMapper mapper = this.dataSource;
        // The platform string "android" is always sent with the episode request.
        return mapper.adService.getSeasonEpisodes(showId, seasonId, filter, "android").m(response -> mapper.toAdSupportedContent(response));
    }

    @Override
    public Single<Catalog> getContentDetails(String episodeId) {
        ResponseMapper mapper = this.dataSource;
        return mapper.service.fetchContentDetails(episodeId).m(response -> mapper.toCatalogDetails(response));
    }

    @Override
    public Completable updateWatchProgress(String token, String seasonId, boolean episodeId, String showId, String accountId) {
        return this.dataSource.service.updateWatchProgress(token, seasonId, episodeId, showId, accountId);
    }

    @Override
    public Completable markWatched(String token, String seasonId, boolean episodeId, String showId) {
        return this.dataSource.service.markWatched(token, seasonId, episodeId, showId);
    }
}
