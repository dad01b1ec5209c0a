/*
 * Declares Rx calls that load a Catalog or its details by id and load season episodes for a
 * series, season and content type. It also declares Completables that record watched state or
 * watch progress for an account and content item.
 */
package app.data.api;

import app.media.model.AdSupportedContent;
import app.media.model.MediaContent;
import app.model.Catalog;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface ContentApi {
    Single<Catalog> getContent(String id);

    Single<Catalog> getContentDetails(String id);

    Single<AdSupportedContent> getSeasonEpisodes(String seriesId, String seasonId, MediaContent.ContentType contentType);

    Completable markWatched(String accountId, String contentId, boolean watched, String extra);

    Completable updateWatchProgress(String accountId, String contentId, boolean watched, String position, String extra);
}
