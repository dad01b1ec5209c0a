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
     * Banners are added before texts, then everything is sorted with ContentTypes.compare, so the
     * final order comes from the comparator.
     */
    public AdBreak toItems(HighlightList.HighlightGroup item) {
        ContentTypes types = parser;
        String name = item.name == null ? "" : item.name;
        ArrayList<AdItem> list = new ArrayList<>();
        List<HighlightList.BannerEntry> banners = item.banners;
        List<HighlightList.TextEntry> texts = item.texts;
        if (banners != null && !banners.isEmpty()) {
            for (HighlightList.BannerEntry banner : banners) {
                String id = banner.id == null ? "" : banner.id;
                String title = banner.title == null ? "" : banner.title;
                String imageUrl = banner.imageUrl() == null ? "" : banner.imageUrl();
                String link = banner.link == null ? "" : banner.link;
                Map<String, String> attributes = banner.attributes;
                // the first attribute key names the type
                AdItem.Type type = types.typeOf(attributes != null && !attributes.keySet().isEmpty()
                        ? banner.attributes.keySet().toArray(new String[0])[0] : null);
                list.add(new BannerAd(id, title, imageUrl, link, null, null, type, null));
            }
        }
        if (texts != null && !texts.isEmpty()) {
            for (HighlightList.TextEntry text : texts) {
                String id = text.id == null ? "" : text.id;
                String title = text.title == null ? "" : text.title;
                String imageUrl = text.imageUrl() == null ? "" : text.imageUrl();
                String link = text.link == null ? "" : text.link;
                String subtitle = text.subtitle == null ? "" : text.subtitle;
                String description = text.description == null ? "" : text.description;
                Map<String, String> attributes = text.attributes;
                AdItem.Type type = types.typeOf(attributes != null && !attributes.keySet().isEmpty()
                        ? text.attributes.keySet().toArray(new String[0])[0] : null);
                list.add(new TextAd(id, title, imageUrl, link, subtitle, description, type, null));
            }
        }
        Collections.sort(list, ContentTypes::compare);
        new ArrayList<>();
        return new AdBreak(name, list);
    }

    public static Publisher toStream(HighlightList container) {
        // Emits each group as a separate item.
        return Flowable.f(container.groups);
    }

    /**
     * Logs the error and replaces it with an empty list.
     */
    public static List emptyOnError(Throwable e) {
        Logger.info("l3", e);
        return new ArrayList<>();
    }
}
