/*
 * Simple XML tree of highlight content: the root holds groups, and each named group holds banner
 * entries and text entries. Both entry kinds carry index and postTime attributes plus a map of
 * Link elements keyed by their type attribute, and firstLinkValue picks one link from that map for
 * callers needing a single target. All members are optional, so any list or map may be null when
 * its elements are absent.
 */
package app.remote.model;

import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

/**
 * The root name is spelled Hightlight and must match the incoming element name exactly; strict is
 * false, so unknown children are ignored.
 */
@Root(name = "Hightlight", strict = false)
public final class HighlightList {

    @ElementList(entry = "Group", inline = true, required = false)
    public List<HighlightGroup> groups;

    public HighlightList() {}

    public HighlightList(List<HighlightGroup> groups) {
        this.groups = groups;
    }

    @Root
    public static final class HighlightText {
        @Attribute(name = "index", required = false) public String index;

        @Attribute(name = "postTime", required = false) public String postTime;

        /**
         * Each Link element becomes one map entry keyed by its type attribute with the element
         * text as value; two Links sharing a type keep only one value.
         */
        @ElementMap(entry = "Link", key = "type", attribute = true, inline = true, required = false)
        public Map<String, String> links;

        @Element(name = "Poster", required = false) public String poster;
        @Element(name = "Title", required = false) public String title;
        @Element(name = "Message", required = false) public String message;

        public HighlightText() {}
        
        /**
         * Copies the values to an array and returns index 0, or null when the map is null or
         * empty; the chosen link follows the map's iteration order, not necessarily document
         * order.
         */
        public String firstLinkValue() {
            if (links != null && !links.values().isEmpty()) return links.values().toArray(new String[0])[0]; else return null;
        }

        public HighlightText(String index, String postTime, Map<String, String> links,
                String poster, String title, String message) {
            this.index = index;
            this.postTime = postTime;
            this.links = links;
            this.poster = poster;
            this.title = title;
            this.message = message;
        }
    }

    @Root
    public static final class HighlightBanner {
        @Attribute(name = "index", required = false) public String index;

        @Attribute(name = "postTime", required = false) public String postTime;

        @ElementMap(entry = "Link", key = "type", attribute = true, inline = true, required = false)
        public Map<String, String> links;
        
        @Element(name = "Banner", required = false) public String banner;
        
        public HighlightBanner() {}
        
        public HighlightBanner(String index, String postTime, Map<String, String> links,
                String banner) {
            this.index = index;
            this.postTime = postTime;
            this.links = links;
            this.banner = banner;
        }

        /**
         * Same selection rule as HighlightText.firstLinkValue: first value in map iteration order,
         * or null for a null or empty map.
         */
        public String firstLinkValue() {
            if (links != null && !links.values().isEmpty()) return links.values().toArray(new String[0])[0]; else return null;
        }
    }

    /**
     * A named group whose BannerHighlight and TextHighlight elements appear directly inside it;
     * each list is null if none of its elements occur.
     */
    @Root
    public static final class HighlightGroup {
        @Attribute(name = "name", required = false) public String name;
        
        @ElementList(entry = "BannerHighlight", inline = true, required = false)
        public List<HighlightBanner> bannerHighlights;

        @ElementList(entry = "TextHighlight", inline = true, required = false)
        public List<HighlightText> textHighlights;

        public HighlightGroup() {}
        
        public HighlightGroup(String name, List<HighlightBanner> bannerHighlights,
                List<HighlightText> textHighlights) {
            this.name = name;
            this.bannerHighlights = bannerHighlights;
            this.textHighlights = textHighlights;
        }
    }
}
