/*
 * Media content entry of Dailymotion type that passes its id, title, description, thumbnail url
 * and duration to the base class. Every other base field gets an empty string, zero or an empty
 * list. Its overrides for tags, genres, poster, video url, start and end time, license url,
 * subtitle and channel id all throw UnsupportedOperationException, so any call to one of these
 * getters fails.
 */
package app.model;

import app.media.model.MediaContent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class DailymotionVideo extends MediaContent implements Serializable {

    public DailymotionVideo(String id, String title, String description, String thumbnailUrl, long duration, String owner, String url) {
        // Passes 0 for the int argument after duration and 0L for both long arguments, and fixes
        // the content type to DAILYMOTION.
        super(id, title, description, thumbnailUrl, duration, 0, new ArrayList(), new ArrayList(), "", "", "", 0L, 0L, "", "", "", "", "", "", MediaContent.ContentType.DAILYMOTION);
    }

    @Override
    public List<String> getTags() {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> getGenres() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getPosterUrl() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getVideoUrl() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getStartTime() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getEndTime() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getLicenseUrl() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getSubtitle() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getChannelId() {
        throw new UnsupportedOperationException();
    }
}
