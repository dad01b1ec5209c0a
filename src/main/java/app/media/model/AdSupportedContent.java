/*
 * Media item of type ADS that adds an ad provider and an ad position to the common content fields.
 * The type is always ADS, set in the super call, so isReplayable on this class returns false. The
 * finished flag is the only mutable field declared here, and it starts false.
 */
package app.media.model;

import java.io.Serializable;
import java.util.List;

public final class AdSupportedContent extends MediaContent implements Serializable {

    /**
     * NO_ADS is a provider value in its own right, so a provider of NO_ADS is distinct from a null
     * adProvider.
     */
    public enum AdProvider {
        NO_ADS,
        LINKNET_ADS,
        SPOTX_ADS
    }

    public final AdProvider adProvider;

    public final int adPosition;

    /** Set once the ad has played to its end. */
    public boolean finished = false;

    // The marker parameter only gives access to this constructor; it is not stored.
    public AdSupportedContent(String contentId,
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
                              int adPosition,
                              AdProvider adProvider,
                              AdSupportedContentMarker marker) {
        // The nineteen arguments before adPosition are forwarded in the same order as the
        // MediaContent constructor, with ContentType.ADS appended as the type.
        super(contentId, title, description, imageUrl, publishTime, ratingLevel, genres, tags, channelId, previewUrl, thumbnailUrl, startTime, endTime, subtitle, posterUrl, videoUrl, streamUrl, licenseUrl, category, ContentType.ADS);
        this.adPosition = adPosition;
        this.adProvider = adProvider;
    }
}
