package app.push.mapper;

import app.log.Logger;
import app.media.ads.AdItem;

public final class ContentTypes {

    /**
     * Orders ads by numeric id; if either id does not parse, the error is logged and the pair
     * counts as equal.
     */
    public static int compareByNumericId(AdItem adItem, AdItem otherAdItem) {
        try {
            return Integer.compare(Integer.parseInt(adItem.adId), Integer.parseInt(otherAdItem.adId));
        } catch (Exception e) {
            Logger.error("f", e, "");
            return 0;
        }
    }

    // A missing type counts as VOD; any type other than "VOD" maps to TV
    public final AdItem.AdPlatform toContentType(String type) {
        if (type != null) {
            if (!"VOD".equals(type)) {
                return AdItem.AdPlatform.TV;
            }
        }
        return AdItem.AdPlatform.VOD;
    }
}
