/*
 * Fetches schedule entries for a time, channel and live item from the metadata repository on the
 * base scheduler, and tells whether a catch-up item is past.
 */
package app.usecase;

import app.data.api.MetadataApi;
import app.media.model.CatchupContent;
import app.media.model.LiveContent;
import app.media.model.LiveStream;
import f.d.c.a.j0.a.z0;
import io.reactivex.Single;

import java.util.List;

public final class ScheduleUseCase extends BaseUseCase {

    public MetadataApi repository;

    public ScheduleUseCase(MetadataApi metadataApi, SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        repository = metadataApi;
    }

    public Single<List<LiveStream>> fetchSchedule(long time, String channelId, LiveContent liveContent) {
        return scheduleSingle(repository.getMetadataHistory(time, channelId, liveContent));
    }

    // Start and end are stored in seconds.
    public static boolean isPast(CatchupContent catchupContent) {
        // Multiplying by 1000L converts seconds to milliseconds in long arithmetic, so a start of
        // 120 becomes 120000. The item counts as past only when z0.N0 returns BroadcastTime.PAST.
        return z0.N0(catchupContent.startTime * 1000L, catchupContent.endTime * 1000L) == CatchupContent.BroadcastTime.PAST;
    }

}
