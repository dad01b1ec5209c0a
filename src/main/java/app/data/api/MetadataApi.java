package app.data.api;

import app.media.model.CatchupContent;
import app.media.model.LiveContent;
import app.media.model.LiveStream;
import app.media.model.MediaContent;

import io.reactivex.t;

import java.util.List;

import app.util.Pair;

/**
 * Metadata queries are keyed by live content, a day offset, or ids; the varargs forms accept any
 * number of ids, including none.
 */
public interface MetadataApi {
    t<List<CatchupContent>> getMetadataItems(LiveContent liveContent, CatchupContent.DayOffset dayOffset, String... ids);

    t<List<LiveContent>> getMetadataList(String id);

    t<Pair<LiveContent, List<MediaContent>>> getMetadataMap(LiveContent liveContent, CatchupContent.DayOffset dayOffset);

    t<List<LiveContent>> getMetadataByIds(String... ids);

    /**
     * The time argument is a long passed through with the id and live content.
     */
    t<List<LiveStream>> getMetadataHistory(long time, String id, LiveContent liveContent);
}
