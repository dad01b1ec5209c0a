/*
 * Adapts a ProgrammeRepository to MetadataApi. Each method builds either a relative path or a
 * ProgrammeQuery, sends it through the repository's api, and hands the raw result back to a
 * repository method that maps it. Filters are HashMaps keyed by operators such as $lt, $gt and
 * $in, and each request sorts with a NestedList. Every request passes 0 and 9999 as its last two
 * arguments. The only state is the repository held in source.
 */
package app.account.service;

import androidx.core.util.Pair;
import app.content.factory.ProgrammeRepository;
import app.data.api.MetadataApi;
import app.epg.query.NestedList;
import app.epg.query2.ProgrammeQuery;
import app.media.model.CatchupContent;
import app.media.model.LiveContent;
import app.media.model.LiveStream;
import app.media.model.MediaContent;
import f.d.c.a.j0.a.z0;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

public final class ContentRepository2 implements MetadataApi {

    /**
     * Every method copies this into a local before building its lambdas, so a request stays bound
     * to the repository seen at call time even if this public field is reassigned later.
     */
    public ProgrammeRepository source;

    public ContentRepository2(ProgrammeRepository source) {
        this.source = source;
    }

    @Override
    public Single<List<LiveContent>> getMetadataList(String apiPath) {
        ProgrammeRepository repository = source;
        // A null path is treated as empty, so it goes through the same replacements and yields "".
        if (apiPath == null) {
            apiPath = "";
        }
        // relative path with the locale filled in and the paging placeholders removed
        String path = (apiPath.startsWith("/") ? apiPath.substring(1) : apiPath).replace("_LOC_", "\"en_GB\"")
                .replace("&offset=_OFF_", "").replace("&limit=_LIM_", "");
        // Example: "/epg?q=_LOC_&offset=_OFF_&limit=_LIM_" becomes epg?q="en_GB". Only
        // placeholders preceded by '&' are dropped, and paging is given here as 0 and 9999
        // instead.
        return repository.api.getPagedUrl(path, 0, 9999).flatMap(result -> repository.fetchChannelList(result));
    }

    @Override
    public Single<List<CatchupContent>> getMetadataItems(LiveContent model, CatchupContent.DayOffset dayOffset,
            String... serviceRef) {
        ProgrammeRepository repository = source;
        // the backend filters on epoch seconds
        long dayStart = z0.W(dayOffset) / 1000L;
        long dayEnd = z0.M0(dayOffset) / 1000L;
        ProgrammeQuery query = new ProgrammeQuery();
        query.withServiceRefs(serviceRef);
        // The two filters select programmes that overlap the window: they start before dayEnd and
        // end after dayStart. A programme crossing either bound is included, while one ending
        // exactly at dayStart is not.
        HashMap<String, Long> startFilter = new HashMap<>();
        query.periodStart = startFilter;
        startFilter.put("$lt", dayEnd);
        HashMap<String, Long> endFilter = new HashMap<>();
        query.periodEnd = endFilter;
        endFilter.put("$gt", dayStart);
        // Only programmes flagged for catch-up are requested, and the result is mapped with the
        // given model.
        query.catchUp = Boolean.TRUE;
        NestedList sort = new NestedList("period.start", 1);
        return repository.api.getProgrammes(query, sort, null, 0, 9999)
                .flatMap(result -> repository.loadProgrammes(model, result));
    }

    @Override
    public Single<Pair<LiveContent, List<MediaContent>>> getMetadataMap(LiveContent item, CatchupContent.DayOffset offset) {
        ProgrammeRepository repository = source;
        // Single.defer postpones fetchSchedule until subscription, so each subscriber triggers a
        // fresh call. An exception thrown there reaches the subscriber as an error instead of
        // escaping this method.
        return Single.defer(() -> repository.fetchSchedule(item, offset)).flatMap(result -> repository.loadProgrammesForChannel(item, (Pair) result));
    }

    @Override
    public Single<List<LiveContent>> getMetadataByIds(String... ids) {
        ProgrammeRepository repository = source;
        ProgrammeQuery query = new ProgrammeQuery();
        // With null or no ids, no id filter is added, so the query returns every service with
        // editorialActive set.
        if (ids != null && ids.length > 0) {
            HashMap map = new HashMap();
            query.ids = map;
            map.put("$in", ids);
        }
        query.editorialActive = Boolean.TRUE;
        NestedList sort = new NestedList("title", 1);
        return repository.api.getServices(query, sort, 0, 9999).flatMap(result -> repository.fetchChannels(result));
    }

    @Override
    public Single<List<LiveStream>> getMetadataHistory(long time, String content, LiveContent channel) {
        ProgrammeRepository repository = source;
        ProgrammeQuery query = new ProgrammeQuery();
        // programmes running at the given moment, in epoch seconds
        long seconds = time / 1000L;
        // Both bounds are strict. With time 150000 ms (150 s), a programme running from 100 to 200
        // matches, but one starting or ending at exactly 150 does not.
        HashMap<String, Long> startFilter = new HashMap<>();
        query.periodStart = startFilter;
        startFilter.put("$lt", seconds);
        HashMap<String, Long> endFilter = new HashMap<>();
        query.periodEnd = endFilter;
        endFilter.put("$gt", seconds);
        query.withServiceRefs(content);
        NestedList sort = new NestedList("period.start", 1);
        return repository.api.getProgrammes(query, sort, null, 0, 9999)
                .flatMap(result -> repository.loadProgrammeEntries(channel, result));
    }
}
