package app.data.api;

import app.media.model.AdSupportedContent;
import app.media.model.MediaContent;
import app.model.Catalog;

import io.reactivex.b;
import io.reactivex.t;

/**
 * Content calls return RxJava singles for lookups and completables for watch-state writes, so
 * nothing runs until subscribed.
 */
public interface ContentApi {
    t<Catalog> getContent(String id);

    t<Catalog> getContentDetails(String id);

    t<AdSupportedContent> getSeasonEpisodes(String seriesId, String seasonId, MediaContent.ContentType contentType);

    b markWatched(String accountId, String contentId, boolean watched, String extra);

    b updateWatchProgress(String accountId, String contentId, boolean watched, String position, String extra);
}
