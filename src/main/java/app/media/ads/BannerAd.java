package app.media.ads;

import java.io.Serializable;

/**
 * A banner ad always has the BANNER format.
 */
public final class BannerAd extends AdItem implements Serializable {

    // Banners keep no target URL or label; those arguments are ignored.
    public BannerAd(String adId,
                    String title,
                    String description,
                    String imageUrl,
                    String targetUrl,
                    String label,
                    AdPlatform platform,
                    BannerAdMarker marker) {
        // The target URL and label are always null for banners, even when the caller passes them.
        super(adId, title, description, imageUrl, null, null, AdFormat.BANNER, platform);
    }
}
