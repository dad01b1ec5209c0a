/*
 * Loads EPG data for live channels and maps it through ContentMapper into media items.
 * fetchSchedule requests the programmes for one channel and one day and pairs the response with
 * that channel. loadProgrammesForChannel then keeps the programmes whose serviceRef matches the
 * channel's videoUrl and resolves each one, turning some into on-demand items. The fetch and load
 * helpers map whole service or programme lists; on any mapping error they log it and emit an empty
 * list instead of failing.
 */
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
import androidx.core.util.Pair;
import f.d.c.a.j0.a.z0;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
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

    /**
     * The argument order matches the zipWith combiner in fetchSchedule, response first and channel
     * second; the resulting pair holds the channel first and the programme list second.
     */
    public static Pair pairChannelWithList(ProgrammeListResponse schedule, LiveContent channel) {
        return new Pair<>(channel, schedule.programmes);
    }

    public static Pair pairChannelWith(LiveContent channel, List programmes) {
        return new Pair<>(channel, programmes);
    }

    /**
     * One failing service replaces the whole list, so the result is either every mapped channel or
     * an empty list, never a partial one.
     */
    public SingleSource fetchChannels(final ServiceListResponse channelList) {
        return Flowable.fromIterable(channelList.services)
                .map(service -> loader.mapLiveItem(service, true)).toList()
                .onErrorReturn(error -> {
                    Logger.info("p3", error);
                    return new ArrayList<>();
                });
    }

    public SingleSource fetchChannelList(final ServiceListResponse response) {
        return Flowable.fromIterable(response.services)
                .map(service -> loader.mapLiveItem(service, true)).toList()
                .onErrorReturn(error -> {
                    Logger.info("p3", error);
                    return new ArrayList<>();
                });
    }

    /**
     * Each programme is first mapped to a catch-up LiveStream and then converted with mapVodItem,
     * whereas loadProgrammeEntries stops after the first step.
     */
    public SingleSource loadProgrammes(LiveContent channel, ProgrammeListResponse schedule) {
        return Flowable.fromIterable(schedule.programmes)
                .map(programme -> {
                    LiveStream media = loader.mapCatchupItem(programme, channel, true);
                    return loader.mapVodItem(media, channel, true);
                }).toList()
                .onErrorReturn(error -> {
                    Logger.info("p3", error);
                    return new ArrayList<>();
                });
    }

    public SingleSource loadProgrammeEntries(final LiveContent channel, ProgrammeListResponse schedule) {
        return Flowable.fromIterable(schedule.programmes)
                .map(programme -> loader.mapCatchupItem(programme, channel, true)).toList()
                .onErrorReturn(error -> {
                    Logger.info("p3", error);
                    return new ArrayList<>();
                });
    }

    public SingleSource fetchSchedule(LiveContent channel, CatchupContent.DayOffset day) {
        List<String> references = new ArrayList<>();

        references.add(channel.videoUrl);
        // The values z0 returns for the day are divided by 1000 for the query. startBefore
        // receives myEndTime and endAfter receives myStartTime, so a programme matches when it
        // starts before one bound and ends after the other, which selects programmes overlapping
        // the window and not only those inside it.
        long myStartTime = z0.W(day) / 1000;
        long myEndTime = z0.M0(day) / 1000;

        ProgrammeQuery parameters = new ProgrammeQuery();

        // Only this channel's videoUrl is sent as a service ref, so the request is scoped to that
        // one channel.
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
        // The channel is zipped in so that later stages, such as loadProgrammesForChannel, receive
        // it together with the response.
        return api.getProgrammes(parameters, nestedFields, epgFields, 0, 9999)
                .zipWith(Single.just(channel), ProgrammeRepository::pairChannelWithList);
    }

    public MediaContent resolveProgramme(LiveContent channel, Programme programme) {
        LiveStream media = loader.mapCatchupItem(programme, channel, true);
        // The stream's startTime and endTime are multiplied by 1000 and passed to z0.N0, and its
        // BroadcastTime result decides the branch below. Any result other than PAST, a
        // non-recordable channel or a programme without catchUp keeps the LiveStream.
        CatchupContent.BroadcastTime time = z0.N0(media.startTime * 1000L, media.endTime * 1000L);
        // Finished catch-up programmes are mapped to on-demand items
        if (channel.recordable && programme.catchUp && time == CatchupContent.BroadcastTime.PAST) {
            return loader.mapVodItem(media, channel, true);
        }
        return media;
    }

    /**
     * Filters programmes.second down to entries whose serviceRef equals this channel's videoUrl
     * before mapping, so a response covering several channels yields only this channel's items. A
     * null list gives an empty result that is still paired with the channel. The mapping runs on
     * the computation scheduler.
     */
    public SingleSource loadProgrammesForChannel(final LiveContent channel, Pair programmes) {
        List subset = new ArrayList();
        List data = (List) programmes.second;
        if (data != null) {
            for (Object item : data) {
                if (((Programme) item).serviceRef.equals(channel.videoUrl)) {
                    subset.add(item);
                }
            }
        }
        return Flowable.fromIterable(subset)
                .map(item -> resolveProgramme(channel, (Programme) item)).toList()
                .map(list -> pairChannelWith(channel, (List) list))
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation());
    }
}
