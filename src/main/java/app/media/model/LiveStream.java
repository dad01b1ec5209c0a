/*
 * Bare live media item that adds no fields and only fixes the type to LIVE, the same type
 * LiveContent uses. Code that checks type alone cannot tell the two apart; an instanceof check
 * can.
 */
package app.media.model;

import java.io.Serializable;
import java.util.List;

public final class LiveStream extends MediaContent implements Serializable {

    public LiveStream(String contentId,
                      String title,
                      String description,
                      String imageUrl,
                      long publishTime,
                      int ratingLevel,
                      List genres,
                      List tags,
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
                      LiveStreamMarker marker) {
        // The nineteen common arguments are forwarded unchanged, and the marker argument is not
        // kept.
        super(contentId, title, description, imageUrl, publishTime, ratingLevel, genres, tags, channelId, previewUrl, thumbnailUrl, startTime, endTime, subtitle, posterUrl, videoUrl, streamUrl, licenseUrl, category, ContentType.LIVE);
    }
}
