/*
 * Declares Rx lookups around LiveContent: lists by one id or by several ids, catch-up items for a
 * live item and day offset, a live item paired with a list of MediaContent, and LiveStream history
 * for a time, id and live item.
 */
package app.data.api;

import app.media.model.CatchupContent;
import app.media.model.LiveContent;
import app.media.model.LiveStream;
import app.media.model.MediaContent;

import io.reactivex.Single;

import java.util.List;

import androidx.core.util.Pair;

public interface MetadataApi {
    Single<List<CatchupContent>> getMetadataItems(LiveContent liveContent, CatchupContent.DayOffset dayOffset, String... ids);

    Single<List<LiveContent>> getMetadataList(String id);

    Single<Pair<LiveContent, List<MediaContent>>> getMetadataMap(LiveContent liveContent, CatchupContent.DayOffset dayOffset);

    Single<List<LiveContent>> getMetadataByIds(String... ids);

    Single<List<LiveStream>> getMetadataHistory(long time, String id, LiveContent liveContent);
}
