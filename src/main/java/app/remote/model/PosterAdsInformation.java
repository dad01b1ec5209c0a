/*
 * Simple XML mapping of a PosterAdsInformation element whose count and interval attributes
 * accompany a run of ad elements, each giving url, link and id as attributes.
 */
package app.remote.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "PosterAdsInformation", strict = false)
public final class PosterAdsInformation {

    /**
     * count and interval are read as raw strings, not numbers, and stay null when absent.
     */
    @Attribute(name = "count", required = false)
    public String count;

    @Attribute(name = "interval", required = false)
    public String interval;

    /**
     * Inline list of ad elements directly under the root; null, not empty, when no ad occurs.
     */
    @ElementList(entry = "ad", inline = true, required = false)
    public List<PosterAd> ads;

    @Root(name = "ad", strict = false)
    public static final class PosterAd {
        @Attribute(name = "url", required = false)
        public String url;

        @Attribute(name = "link", required = false)
        public String link;

        @Attribute(name = "id", required = false)
        public String id;

        public PosterAd() {}

        public PosterAd(String url, String link, String id) {
            this.url = url;
            this.link = link;
            this.id = id;
        }
    }

    public PosterAdsInformation() {}

    public PosterAdsInformation(String count, String interval, List<PosterAd> ads) {
        this.count = count;
        this.interval = interval;
        this.ads = ads;
    }
}
