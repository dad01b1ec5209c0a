/*
 * Exposes content reads and watch reports on top of one ResponseMapper. The read methods call its
 * config or cache api and convert the single response with one of its mapper methods. The two
 * report methods return the api's Completable unchanged, so errors and retries are left to that
 * api and to the subscribers.
 */
package app.account.service;

import app.content.factory.ResponseMapper;
import app.data.api.ContentApi;
import app.media.model.AdSupportedContent;
import app.media.model.MediaContent;
import app.model.Catalog;

import io.reactivex.Completable;
import io.reactivex.Single;

public final class ProfileRepositoryImpl implements ContentApi {
    public ResponseMapper dataSource;

    public ProfileRepositoryImpl(ResponseMapper dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Single<Catalog> getContent(String channelId) {
        ResponseMapper mapper = this.dataSource;
        return mapper.config.getStatus(channelId).map(response -> mapper.toItemList(response));
    }

    @Override
    public Single<AdSupportedContent> getSeasonEpisodes(String showId, String seasonId, MediaContent.ContentType filter) {
        ResponseMapper mapper = this.dataSource;
        // The platform is fixed to "android" for every season request, and the filter passes
        // through as given.
        return mapper.cache.getVideoAdsUrl(showId, seasonId, filter, "android").map(response -> mapper.toContentItem(response));
    }

    @Override
    public Single<Catalog> getContentDetails(String episodeId) {
        ResponseMapper mapper = this.dataSource;
        return mapper.config.getInfo(episodeId).map(response -> mapper.toLicense(response));
    }

    @Override
    public Completable updateWatchProgress(String token, String seasonId, boolean episodeId, String showId, String accountId) {
        return this.dataSource.config.sendGeneralReport(token, seasonId, episodeId, showId, accountId);
    }

    @Override
    public Completable markWatched(String token, String seasonId, boolean episodeId, String showId) {
        return this.dataSource.config.sendPosterReport(token, seasonId, episodeId, showId);
    }
}
