package app.media.ads;

import java.io.Serializable;

/**
 * Serializable base for an ad, storing its id, display texts, image and target URLs, a label, a
 * format and a platform.
 */
public class AdItem implements Serializable {

    public enum AdFormat {
        BANNER,
        TEXT
    }

    public enum AdPlatform {
        VOD,
        TV
    }

    public final String adId;

    public final String title;

    public final String description;

    public final String imageUrl;

    public final String targetUrl;

    public final String label;

    public final AdFormat format;

    public final AdPlatform platform;

    public AdItem(String adId,
                  String title,
                  String description,
                  String imageUrl,
                  String targetUrl,
                  String label,
                  AdFormat format,
                  AdPlatform platform) {
        // Every field is final and assigned once here. BannerAd and TextAd fix format to BANNER
        // and TEXT respectively, and they leave platform to their caller.
        this.adId = adId;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
        this.label = label;
        this.format = format;
        this.platform = platform;
    }
}
