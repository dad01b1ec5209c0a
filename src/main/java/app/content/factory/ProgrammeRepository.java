package app.content.factory;

import app.epg.query.FieldList;
import app.epg.query.NestedList;
import app.epg.query2.ProgrammeQuery;
import app.log.Logger;
import app.media.model.CatchupContent;
import app.media.model.LiveContent;
import app.media.model.LiveStream;
import app.media.model.MediaContent;
import app.network.api.BroadcastService;
import app.push.mapper.ContentMapper;
import app.util.Pair;
import f.d.c.a.j0.a.z0;
import io.reactivex.f_2;
import io.reactivex.t;
import io.reactivex.x;
import java.util.ArrayList;
import java.util.List;
import tv.guide.model.Programme;
import tv.guide.model.response.ProgrammeListResponse;
import tv.guide.model.response.ServiceListResponse;

public final class ProgrammeRepository {
    public BroadcastService api;
    public ContentMapper loader;

    public ProgrammeRepository(BroadcastService api, ContentMapper loader) {
        this.api = api;
        this.loader = loader;
    }

    public static Pair pairChannelWithList(ProgrammeListResponse schedule, LiveContent channel) {
        return new Pair<>(channel, schedule.programmes);
    }

    public static Pair pairChannelWith(LiveContent channel, List programmes) {
        return new Pair<>(channel, programmes);
    }

    /**
     * Maps every service to a live item; any mapping failure is logged and replaces the whole
     * result with an empty list, not a partial one.
     */
    public x fetchChannels(final ServiceListResponse channelList) {
        return f_2.f(channelList.services)
                .i(service -> loader.mapLiveItem(service, true)).l()
                .o(error -> {
                    Logger.info("p3", error);
                    return new ArrayList<>();
                });
    }

    public x fetchChannelList(final ServiceListResponse response) {
        return f_2.f(response.services)
                .i(service -> loader.mapLiveItem(service, true)).l()
                .o(error -> {
                    Logger.info("p3", error);
                    return new ArrayList<>();
                });
    }

    /**
     * Each programme is first mapped to a catch-up item, then that item to an on-demand item; one
     * failure empties the whole list.
     */
    public x loadProgrammes(LiveContent channel, ProgrammeListResponse schedule) {
        return f_2.f(schedule.programmes)
                .i(programme -> {
                    LiveStream media = loader.mapCatchupItem(programme, channel, true);
                    return loader.mapVodItem(media, channel, true);
                }).l()
                .o(error -> {
                    Logger.info("p3", error);
                    return new ArrayList<>();
                });
    }

    public x loadProgrammeEntries(final LiveContent channel, ProgrammeListResponse schedule) {
        return f_2.f(schedule.programmes)
                .i(programme -> loader.mapCatchupItem(programme, channel, true)).l()
                .o(error -> {
                    Logger.info("p3", error);
                    return new ArrayList<>();
                });
    }

    /**
     * Requests programmes of one channel overlapping the given day: start before the day's end and
     * end after its start, so programmes crossing midnight are included.
     */
    public x fetchSchedule(LiveContent channel, CatchupContent.DayOffset day) {
        List<String> references = new ArrayList<>();

        references.add(channel.serviceRef);
        // Converted from milliseconds to seconds before being used as query bounds.
        long myStartTime = z0.W(day) / 1000;
        long myEndTime = z0.M0(day) / 1000;

        ProgrammeQuery parameters = new ProgrammeQuery();

        parameters.withServiceRefs((String[]) references.toArray(new String[0]));
        parameters.startBefore(myEndTime);
        parameters.endAfter(myStartTime);

        FieldList epgFields = new FieldList();
        epgFields.setFields(
                FieldList.EpgField.ID.toString(),
                FieldList.EpgField.IS_CATCH_UP.toString(),
                FieldList.EpgField.PERIOD.toString(),
                FieldList.EpgField.SERVICE_REF.toString(),
                FieldList.EpgField.SYNOPSIS.toString(),
                FieldList.EpgField.TITLE.toString()
        );

        NestedList nestedFields = new NestedList("period.start", 1);
        // Offset 0 and limit 9999 fetch the whole day in one page; the result is paired with the
        // channel it was requested for.
        return api.getProgrammes(parameters, nestedFields, epgFields, 0, 9999)
                .x(t.l(channel), ProgrammeRepository::pairChannelWithList);
    }

    public MediaContent resolveProgramme(LiveContent channel, Programme programme) {
        LiveStream media = loader.mapCatchupItem(programme, channel, true);
        // Times are stored in seconds, so they are scaled to milliseconds to classify the
        // broadcast as past or not.
        CatchupContent.BroadcastTime time = z0.N0(media.startTime * 1000L, media.endTime * 1000L);
        // Finished catch-up programmes are mapped to on-demand items
        if (channel.catchUpEnabled && programme.catchUp && time == CatchupContent.BroadcastTime.PAST) {
            return loader.mapVodItem(media, channel, true);
        }
        return media;
    }

    /**
     * Keeps only programmes whose service reference matches the channel; a null list yields an
     * empty result, and resolution runs on a scheduler.
     */
    public x loadProgrammesForChannel(final LiveContent channel, Pair programmes) {
        List subset = new ArrayList();
        List data = (List) programmes.value;
        if (data != null) {
            for (Object item : data) {
                if (((Programme) item).serviceRef.equals(channel.serviceRef)) {
                    subset.add(item);
                }
            }
        }
        return f_2.f(subset)
                .i(item -> resolveProgramme(channel, (Programme) item)).l()
                .m(list -> pairChannelWith(channel, (List) list))
                .s(io.reactivex.schedulers.a.a());
    }
}
