/*
 * Turns highlight data into ad models. toItems maps one group's banner and text entries into
 * BannerAd and TextAd items, merges them into one list sorted by ContentTypes.compareByNumericId,
 * and wraps it in an AdBreak named after the group. toStream flattens a highlight list into its
 * groups, and emptyOnError logs under "l3" and returns an empty list, for use in reactive chains.
 */
package app.content.factory;

import app.log.Logger;
import app.media.ads.AdBreak;
import app.media.ads.AdItem;
import app.media.ads.BannerAd;
import app.media.ads.TextAd;
import app.network.api.UrlResourceService;
import app.push.mapper.ContentTypes;
import app.remote.model.HighlightList;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Publisher;

public final class ItemMapper {

    public UrlResourceService cache;
    public ContentTypes parser;

    public ItemMapper(UrlResourceService cache, ContentTypes parser) {
        this.cache = cache;
        this.parser = parser;
    }

    /**
     * Null names and fields become "". Null or empty banner and text lists are skipped, so a group
     * with neither gives an AdBreak with an empty list.
     */
    public AdBreak toItems(HighlightList.HighlightGroup item) {
        ContentTypes types = parser;
        String name = item.name == null ? "" : item.name;
        ArrayList<AdItem> list = new ArrayList<>();
        List<HighlightList.HighlightBanner> banners = item.bannerHighlights;
        List<HighlightList.HighlightText> texts = item.textHighlights;
        if (banners != null && !banners.isEmpty()) {
            for (HighlightList.HighlightBanner banner : banners) {
                String id = banner.index == null ? "" : banner.index;
                String postTime = banner.postTime == null ? "" : banner.postTime;
                String imageUrl = banner.banner == null ? "" : banner.banner;
                String link = banner.firstLinkValue() == null ? "" : banner.firstLinkValue();
                // The first key follows the map's iteration order; a null or empty map passes null
                // to toContentType.
                Map<String, String> attributes = banner.links;
                // the first attribute key names the type
                AdItem.AdPlatform type = types.toContentType(attributes != null && !attributes.keySet().isEmpty()
                        ? banner.links.keySet().toArray(new String[0])[0] : null);
                // Banner entries get an empty title.
                list.add(new BannerAd(id, "", link, imageUrl, null, postTime, type, null));
            }
        }
        if (texts != null && !texts.isEmpty()) {
            for (HighlightList.HighlightText text : texts) {
                String id = text.index == null ? "" : text.index;
                String title = text.title == null ? "" : text.title;
                String imageUrl = text.poster == null ? "" : text.poster;
                String link = text.firstLinkValue() == null ? "" : text.firstLinkValue();
                String message = text.message == null ? "" : text.message;
                String postTime = text.postTime == null ? "" : text.postTime;
                Map<String, String> attributes = text.links;
                // Uses the same first-key rule as banners.
                AdItem.AdPlatform type = types.toContentType(attributes != null && !attributes.keySet().isEmpty()
                        ? text.links.keySet().toArray(new String[0])[0] : null);
                list.add(new TextAd(id, title, link, imageUrl, message, postTime, type, null));
            }
        }
        // Sorting runs after both loops, so the final order comes from the comparator, not from
        // banners being added before texts.
        Collections.sort(list, ContentTypes::compareByNumericId);
        new ArrayList<>();
        return new AdBreak(name, list);
    }

    /**
     * container.groups must be non-null, since Flowable.fromIterable rejects a null source.
     */
    public static Publisher toStream(HighlightList container) {
        return Flowable.fromIterable(container.groups);
    }

    /**
     * Returns a fresh empty list so that a failed stream can still emit a result.
     */
    public static List emptyOnError(Throwable e) {
        Logger.info("l3", e);
        return new ArrayList<>();
    }
}
