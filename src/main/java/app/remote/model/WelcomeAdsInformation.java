/*
 * Simple XML mapping of a WelcomeAdsInformation element whose count and interval attributes
 * accompany a run of ad elements, each giving url, link and id as attributes.
 */
package app.remote.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "WelcomeAdsInformation", strict = false)
public final class WelcomeAdsInformation {

    /**
     * count and interval are kept as raw strings rather than numbers and stay null when the
     * attribute is missing.
     */
    @Attribute(name = "count", required = false)
    public String count;

    @Attribute(name = "interval", required = false)
    public String interval;

    /**
     * Inline list of ad elements directly under the root; null, not empty, when no ad is present.
     */
    @ElementList(entry = "ad", inline = true, required = false)
    public List<WelcomeAd> ads;

    @Root(name = "ad", strict = false)
    public static final class WelcomeAd {
        @Attribute(name = "url", required = false)
        public String url;

        @Attribute(name = "link", required = false)
        public String link;

        @Attribute(name = "id", required = false)
        public String id;

        public WelcomeAd() {}

        public WelcomeAd(String url, String link, String id) {
            this.url = url;
            this.link = link;
            this.id = id;
        }
    }

    public WelcomeAdsInformation() {}

    public WelcomeAdsInformation(String count, String interval, List<WelcomeAd> ads) {
        this.count = count;
        this.interval = interval;
        this.ads = ads;
    }
}
