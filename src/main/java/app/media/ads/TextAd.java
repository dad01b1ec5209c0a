/*
 * Ad subtype that fixes its format to TEXT and forwards the remaining arguments unchanged to the
 * base; the marker argument is not kept.
 */
package app.media.ads;

import java.io.Serializable;

public final class TextAd extends AdItem implements Serializable {

    public TextAd(String adId,
                  String title,
                  String description,
                  String imageUrl,
                  String targetUrl,
                  String label,
                  AdPlatform platform,
                  TextAdMarker marker) {
        super(adId, title, description, imageUrl, targetUrl, label, AdFormat.TEXT, platform);
    }
}
