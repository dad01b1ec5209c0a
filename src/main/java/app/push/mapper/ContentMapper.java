/*
 * Converts remote and guide models into the app's media models: poster ads into a Catalog, a live
 * stream plus media URLs into CatchupContent, programme details into LiveContent, and a guide
 * programme plus live content into a LiveStream. The methods only read their inputs. They replace
 * most null strings with empty ones and fill fields that have no source with blanks, zeros and
 * fresh empty lists. The three content mappers set playable after construction, and nothing is
 * shared between calls.
 */
package app.push.mapper;

import android.text.TextUtils;

import app.log.Logger;
import app.media.model.CatchupContent;
import app.media.model.LiveContent;
import app.media.model.LiveStream;
import app.media.model.MediaContent;
import app.model.Catalog;
import app.remote.model.PosterAdsInformation;

import f.d.c.a.j0.a.z0;

import tv.guide.model.Programme;
import tv.guide.model.ProgrammeDetails;
import tv.guide.model.ProgrammeInfo;
import tv.guide.model.ProgrammeTiming;
import tv.guide.model.TechnicalInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stateless, so one instance can serve every caller.
 */
public final class ContentMapper {

    /**
     * Keeps the ads in their original order. The ads list itself is iterated directly, so it must
     * be non-null.
     */
    public final Catalog mapChannels(PosterAdsInformation posterAdsInformation) {
        ArrayList items = new ArrayList();
        for (PosterAdsInformation.PosterAd posterAd : posterAdsInformation.ads) {
            String id = posterAd.id;
            if (id == null) {
                id = "";
            }
            String url = posterAd.url;
            if (url == null) {
                url = "";
            }
            String link = posterAd.link;
            if (link == null) {
                link = "";
            }
            // Catalog.Item takes url, link and id in that order, which differs from the order the
            // fields are read.
            items.add(new Catalog.Item(url, link, id));
        }
        int interval = 0;
        try {
            // A null or non-numeric interval throws inside parseInt, is logged and leaves interval
            // at 0. For example "30" gives 30 and "abc" gives 0.
            interval = Integer.parseInt(posterAdsInformation.interval);
        } catch (Exception e) {
            Logger.error("j", e, "");
        }
        return new Catalog(items, interval);
    }

    /**
     * Takes identity, image and times from the live stream and the URLs from the media content;
     * the subtitle is rewritten into a time-bounded URL.
     */
    public final CatchupContent mapVodItem(LiveStream liveStream, MediaContent mediaContent, boolean playable) {
        ArrayList firstEmptyList = new ArrayList();
        ArrayList secondEmptyList = new ArrayList();
        String contentId = liveStream.contentId;
        if (contentId == null) {
            contentId = "";
        }
        String title = liveStream.title;
        if (title == null) {
            title = "";
        }
        String imageUrl = liveStream.imageUrl;
        if (imageUrl == null) {
            imageUrl = "";
        }
        long publishTime = liveStream.publishTime;
        String channelId = liveStream.channelId;
        if (channelId == null) {
            channelId = "";
        }
        long startTime = liveStream.startTime;
        long endTime = liveStream.endTime;
        // The subtitle is treated as a stream URL. Each replaceFirst changes only its first match
        // and leaves the text unchanged when there is none. The placeholders _STR_ and _END_ are
        // inserted and then replaced by the times multiplied by 10000000; for example startTime 5
        // becomes "50000000".
        String subtitle = mediaContent.subtitle;
        if (subtitle == null) {
            subtitle = "";
        } else {
            // Turn the live stream URL into a catch-up URL bounded by the programme's start and end time
            subtitle = subtitle.replaceFirst("http://vod.streaming.example/Content/HLS/Live", "http://vod.streaming.example/Content/HLS/Catchup").replaceFirst("\\(ch", "(name=ch").replaceFirst("\\)/index.m3u8", ",startTime=_STR_,endTime=_END_)/index.m3u8").replaceFirst("_STR_", String.valueOf(startTime * 10000000L)).replaceFirst("_END_", String.valueOf(10000000L * endTime));
        }
        String posterUrl = mediaContent.posterUrl;
        if (posterUrl == null) {
            posterUrl = "";
        }
        String videoUrl = mediaContent.videoUrl;
        if (videoUrl == null) {
            videoUrl = "";
        }
        String streamUrl = mediaContent.streamUrl;
        if (streamUrl == null) {
            streamUrl = "";
        }
        String licenseUrl = mediaContent.licenseUrl;
        if (licenseUrl == null) {
            licenseUrl = "";
        }
        // Fixed "", 0 and the two new empty lists fill constructor slots that have no source here.
        CatchupContent catchupContent = new CatchupContent(contentId, title, "", imageUrl, publishTime, 0, firstEmptyList, secondEmptyList, channelId, "", "", startTime, endTime, subtitle, posterUrl, videoUrl, streamUrl, licenseUrl, "");
        catchupContent.playable = playable;
        return catchupContent;
    }

    /**
     * Builds LiveContent from the editorial and technical parts of the programme, either of which
     * may be null.
     */
    public final LiveContent mapLiveItem(ProgrammeDetails programmeDetails, boolean playable) {
        ProgrammeInfo programmeInfo = programmeDetails.editorial;
        TechnicalInfo technicalInfo = programmeDetails.technical;
        boolean catchUpEnabled = false;
        // Catch-up is on only when both parts exist, catchUpSupport equals "true" and
        // privateMetadata equals "FMX", ignoring case. Calling equalsIgnoreCase on the literals
        // keeps null fields from throwing.
        if (!(technicalInfo == null || programmeInfo == null || !"true".equalsIgnoreCase(technicalInfo.catchUpSupport) || !"FMX".equalsIgnoreCase(programmeInfo.privateMetadata))) {
            catchUpEnabled = true;
        }
        ArrayList firstEmptyList = new ArrayList();
        ArrayList secondEmptyList = new ArrayList();
        new ArrayList();
        new ArrayList();
        String id;
        if (programmeInfo == null || (id = programmeInfo.id) == null) {
            id = "";
        }
        String displayTitle = programmeInfo == null ? "" : z0.D1(programmeInfo.title);
        String description;
        if (programmeInfo == null || (description = programmeInfo.description) == null) {
            description = "";
        }
        ProgrammeInfo networkEditorial = programmeDetails.editorial;
        List<String> networks;
        String liveNetwork;
        // Example: ["SatA", "XLiveTV HD"] picks "XLiveTV HD", while ["SatA", "SatB"] finds no
        // match and falls back to "SatA". A null or empty list gives "".
        if (networkEditorial == null || (networks = networkEditorial.carryingNetworks) == null || networks.isEmpty()) {
            liveNetwork = "";
        } else {
            // Prefer the first carrying network that mentions LiveTV, else take the first one
            Iterator<String> iterator = networks.iterator();
            String candidate;
            while (true) {
                // Running out of entries resets candidate to "", so the isEmpty check below
                // triggers the first-entry fallback.
                if (!iterator.hasNext()) {
                    candidate = "";
                    break;
                }
                candidate = iterator.next();
                if (candidate != null && candidate.contains("LiveTV")) {
                    break;
                }
            }
            if (TextUtils.isEmpty(candidate)) {
                candidate = networks.get(0);
            }
            liveNetwork = candidate;
        }
        String liveNetworkName = z0.E1(liveNetwork);
        ProgrammeInfo firstNetworkEditorial = programmeDetails.editorial;
        List<String> firstNetworks;
        String firstNetwork;
        // Always the first entry, whether or not it mentions LiveTV. In the example above
        // liveNetwork is "XLiveTV HD" but firstNetwork is "SatA".
        if (firstNetworkEditorial != null && (firstNetworks = firstNetworkEditorial.carryingNetworks) != null && !firstNetworks.isEmpty()) {
            firstNetwork = firstNetworks.get(0);
        } else {
            firstNetwork = "";
        }
        String firstNetworkName = z0.E1(firstNetwork);
        TechnicalInfo locationTechnical = programmeDetails.technical;
        String networkLocation;
        if (locationTechnical == null) {
            networkLocation = "";
        } else {
            networkLocation = locationTechnical.networkLocation;
            if (networkLocation == null) {
                networkLocation = "";
            }
        }
        TechnicalInfo drmTechnical = programmeDetails.technical;
        String drmId;
        if (drmTechnical == null) {
            drmId = "";
        } else {
            drmId = drmTechnical.drmId;
            if (drmId == null) {
                drmId = "";
            }
        }
        String programmeId;
        // Reads the same editorial id again; the constructor takes it in two slots.
        if (programmeInfo == null || (programmeId = programmeInfo.id) == null) {
            programmeId = "";
        }
        String longName;
        if (programmeInfo == null || (longName = programmeInfo.longName) == null) {
            longName = "";
        }
        // The raw editorial title, kept separate from displayTitle.
        ProgrammeInfo titleEditorial = programmeDetails.editorial;
        String title;
        if (titleEditorial == null) {
            title = "";
        } else {
            title = titleEditorial.title;
            if (title == null) {
                title = "";
            }
        }
        String privateMetadata;
        if (programmeInfo == null || (privateMetadata = programmeInfo.privateMetadata) == null) {
            privateMetadata = "";
        }
        String channel;
        if (programmeInfo == null || (channel = programmeInfo.channel) == null) {
            channel = "";
        }
        // The technical lists are passed on as they are, and a missing list becomes a new empty
        // one. Both must be non-null for the constructor call.
        List<String> productRefs = technicalInfo == null ? new ArrayList<String>() : technicalInfo.productRefs;
        if (productRefs == null) {
            productRefs = new ArrayList<String>();
        }
        List<String> categories = technicalInfo == null ? new ArrayList<String>() : technicalInfo.categories;
        if (categories == null) {
            categories = new ArrayList<String>();
        }
        // The LiveTV-preferred network name goes in the fourth slot and the first-network name in
        // the last one.
        LiveContent liveContent = new LiveContent(id, displayTitle, description, liveNetworkName, 0L, 0, firstEmptyList, secondEmptyList, "", "", "", 0L, 0L, networkLocation, drmId, programmeId, longName, title, "", catchUpEnabled, privateMetadata, channel, productRefs, categories, firstNetworkName);
        liveContent.playable = playable;
        return liveContent;
    }

    /**
     * Returns a LiveStream built from a guide programme, taking image, subtitle, poster and
     * license URLs from the given live content.
     */
    public final LiveStream mapCatchupItem(Programme programme, LiveContent liveContent, boolean playable) {
        ArrayList firstEmptyList = new ArrayList();
        ArrayList secondEmptyList = new ArrayList();
        String id = programme.id;
        if (id == null) {
            id = "";
        }
        String title = z0.D1(programme.title);
        String imageUrl = liveContent.imageUrl;
        if (imageUrl == null) {
            imageUrl = "";
        }
        ProgrammeTiming durationPeriod = programme.period;
        // Each field of period is read separately with its own null check. A programme without
        // timing gets 0 for duration, start and end.
        long duration = durationPeriod == null ? 0L : durationPeriod.duration;
        String synopsis = programme.synopsis;
        if (synopsis == null) {
            synopsis = "";
        }
        ProgrammeTiming startPeriod = programme.period;
        long startTime = startPeriod == null ? 0L : startPeriod.startTime;
        ProgrammeTiming endPeriod = programme.period;
        long endTime = endPeriod == null ? 0L : endPeriod.endTime;
        String subtitle = liveContent.subtitle;
        if (subtitle == null) {
            subtitle = "";
        }
        String posterUrl = liveContent.posterUrl;
        if (posterUrl == null) {
            posterUrl = "";
        }
        // The programme's serviceRef takes the slot after posterUrl.
        String serviceRef = programme.serviceRef;
        if (serviceRef == null) {
            serviceRef = "";
        }
        String licenseUrl = liveContent.licenseUrl;
        if (licenseUrl == null) {
            licenseUrl = "";
        }
        LiveStream liveStream = new LiveStream(id, title, "", imageUrl, duration, 0, firstEmptyList, secondEmptyList, synopsis, "", "", startTime, endTime, subtitle, posterUrl, serviceRef, "", licenseUrl, "", null);
        liveStream.playable = playable;
        return liveStream;
    }
}
