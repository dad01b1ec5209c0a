/*
 * Groups ad items under one break id; the list is kept as passed, not copied.
 */
package app.media.ads;

import java.util.List;

public final class AdBreak {

    public final String adBreakId;

    public final List<AdItem> ads;

    public AdBreak(String adBreakId, List<AdItem> ads) {
        this.adBreakId = adBreakId;
        this.ads = ads;
    }
}
