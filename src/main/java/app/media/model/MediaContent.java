/*
 * Serializable common model for media items, holding identity, descriptive text, artwork and
 * stream URLs, schedule times and a content type. Subclasses call the full constructor and pass a
 * fixed ContentType, and isReplayable derives its answer from that type alone. Most fields are
 * final and set once; ageGated and playable are plain mutable flags that start as false and true.
 */
package app.media.model;

import java.io.Serializable;
import java.util.List;

public class MediaContent implements Serializable {

    public enum ContentType {
        VOD,
        LIVE,
        CATCHUP,
        DAILYMOTION,
        HOOQ,
        ADS
    }

    public final String contentId;

    public final String title;

    public final String description;

    public final String imageUrl;

    public final long publishTime;

    /**
     * This flag is not a constructor argument, so it stays false until some caller sets it.
     */
    public boolean ageGated = false;

    public final int ratingLevel;

    public final List<String> genres;

    public final List<String> tags;

    public final String channelId;

    public final String previewUrl;

    public final String thumbnailUrl;

    public final long startTime;

    public final long endTime;

    public final String subtitle;

    public final String posterUrl;

    public final String videoUrl;

    public final String streamUrl;

    public final String licenseUrl;

    public final String category;

    public final ContentType type;

    /**
     * Like ageGated, this flag is set outside the constructor and starts true for every new
     * instance.
     */
    public boolean playable = true;

    public MediaContent(String contentId,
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
                        ContentType type) {
        this.contentId = contentId;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.publishTime = publishTime;
        this.ratingLevel = ratingLevel;
        // The lists are stored as given, without a copy. getTags and getGenres return these same
        // instances, so changes made through either side are shared.
        this.genres = genres;
        this.tags = tags;
        this.channelId = channelId;
        this.previewUrl = previewUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.startTime = startTime;
        this.endTime = endTime;
        this.subtitle = subtitle;
        this.posterUrl = posterUrl;
        this.videoUrl = videoUrl;
        this.streamUrl = streamUrl;
        this.licenseUrl = licenseUrl;
        this.category = category;
        this.type = type;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getGenres() {
        return genres;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Returns true only for VOD and CATCHUP. For example, a LIVE or ADS item returns false and a
     * CATCHUP item returns true. The result ignores playable, ageGated and the start and end
     * times.
     */
    public boolean isReplayable() {
        return type == ContentType.VOD || type == ContentType.CATCHUP;
    }
}
