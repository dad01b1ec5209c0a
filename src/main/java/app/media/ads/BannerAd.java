/*
 * Ad subtype that always sets its format to BANNER and passes every other argument unchanged to
 * the base; the marker argument is not kept.
 */
package app.media.ads;

import java.io.Serializable;

public final class BannerAd extends AdItem implements Serializable {

    public BannerAd(String adId,
                    String title,
                    String description,
                    String imageUrl,
                    String targetUrl,
                    String label,
                    AdPlatform platform,
                    BannerAdMarker marker) {
        super(adId, title, description, imageUrl, targetUrl, label, AdFormat.BANNER, platform);
    }
}
