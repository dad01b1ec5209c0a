/*
 * On-demand media item of type VOD, so isReplayable returns true; it adds a list of episode ids to
 * the common content fields.
 */
package app.media.model;

import java.io.Serializable;
import java.util.List;

public final class VodContent extends MediaContent implements Serializable {

    public final List<String> episodeIds;

    // downloadable is accepted but not stored.
    public VodContent(String contentId,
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
                      List episodeIds,
                      boolean downloadable,
                      VodContentMarker marker) {
        // The first nineteen arguments are forwarded unchanged with ContentType.VOD appended.
        super(contentId, title, description, imageUrl, publishTime, ratingLevel, genres, tags, channelId, previewUrl, thumbnailUrl, startTime, endTime, subtitle, posterUrl, videoUrl, streamUrl, licenseUrl, category, ContentType.VOD);
        // episodeIds is stored as passed, not copied, and the marker argument is not kept.
        this.episodeIds = episodeIds;
    }
}
