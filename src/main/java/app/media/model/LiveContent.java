/*
 * Media item of type LIVE that adds channel name and logo, extra preview URLs, a trailer URL and a
 * recordable flag to the common content fields. Because the type is LIVE, isReplayable returns
 * false whatever recordable says. The inherited previewUrl and the previewUrls list declared here
 * are separate values.
 */
package app.media.model;

import java.io.Serializable;
import java.util.List;

public final class LiveContent extends MediaContent implements Serializable {

    public final String channelLogo;

    public final String channelName;

    public final List<String> previewUrls;

    public final String trailerUrl;

    public final boolean recordable;

    // bitrates is accepted but not stored.
    public LiveContent(String contentId,
                       String title,
                       String description,
                       String imageUrl,
                       long publishTime,
                       int ratingLevel,
                       List<String> genres,
                       List<String> tags,
                       String channelId,
                       String previewUrl,
                       String thumbnailUrl,
                       long startTime,
                       long endTime,
                       String subtitle,
                       String posterUrl,
                       String videoUrl,
                       String streamUrl,
                       String licenseUrl,
                       String category,
                       boolean recordable,
                       String channelName,
                       String channelLogo,
                       List<String> previewUrls,
                       List<String> bitrates,
                       String trailerUrl) {
        // The first nineteen arguments go to MediaContent in order, with ContentType.LIVE
        // appended.
        super(contentId, title, description, imageUrl, publishTime, ratingLevel, genres, tags, channelId, previewUrl, thumbnailUrl, startTime, endTime, subtitle, posterUrl, videoUrl, streamUrl, licenseUrl, category, ContentType.LIVE);
        // recordable is stored only on this subclass, and nothing in MediaContent reads it.
        this.recordable = recordable;
        this.channelName = channelName;
        this.channelLogo = channelLogo;
        // The list is stored by reference, not copied.
        this.previewUrls = previewUrls;
        this.trailerUrl = trailerUrl;
    }
}
