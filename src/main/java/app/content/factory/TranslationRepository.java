/*
 * Loads translation resources and builds a per-locale map of key and text pairs. toLocaleList
 * emits each locale group. fetchLocaleTranslations downloads every item of a group, maps each
 * download through mapTranslations, merges the results and pairs the merged map with the group's
 * locale. pairsToMap collects those pairs into one map keyed by locale, and wrapTranslations wraps
 * it in Preferences.
 */
package app.content.factory;

import app.model.Preferences;
import app.network.api.ResourceService;
import app.push.mapper.ChannelMapper;
import app.remote.model.PreferItemChild;
import app.remote.model.PreferManagerRoot;
import androidx.core.util.Pair;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Publisher;

public final class TranslationRepository {
    public ResourceService translationService;
    public ChannelMapper translationMapper;

    public TranslationRepository(ResourceService translationService, ChannelMapper translationMapper) {
        this.translationService = translationService;
        this.translationMapper = translationMapper;
    }

    public static Publisher toLocaleList(PreferManagerRoot result) {
        return Flowable.fromIterable(result.preferManager);
    }

    /**
     * A null locale defaults to "en". zip emits exactly one pair because each side emits one item,
     * and if any download fails the whole group errors.
     */
    public Publisher fetchLocaleTranslations(final PreferManagerRoot.PreferGroup locale) {
        return Flowable.zip(
                Flowable.just(locale.locale == null ? "en" : locale.locale),
                Flowable.fromIterable(locale.preferItems)
                        .flatMap(this::fetchTranslation).toList().map(list -> {
                            // With LinkedHashMap and putAll, when two items yield the same locale
                            // key the later map in the list replaces the earlier one; flatMap
                            // orders the list by completion, not by item order.
                            HashMap merged = new LinkedHashMap();
                            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                                Map translations = (Map) iterator.next();
                                merged.putAll(translations);
                            }
                            return merged;
                        }).toFlowable(),
                Pair::new);
    }

    public Publisher<Map> fetchTranslation(PreferManagerRoot.PreferItem item) {
        // Double quotes are stripped from the value before it is used as the request url, and a
        // null value requests an empty url.
        String url = item.value != null ? item.value.replaceAll("\"", "") : "";
        return translationService.fetchAll(url).map(this::mapTranslations).toFlowable();
    }

    public Map mapTranslations(PreferItemChild entry) {
        String locale = entry.id != null ? entry.id : "";
        HashMap result;
        // Returns at most one entry, keyed by entry.id; a null or empty id, or a null items list,
        // yields an empty map.
        if (locale.isEmpty()) {
            result = new LinkedHashMap();
        } else {
            ArrayList pairs = new ArrayList();
            List<PreferItemChild.PreferChildItem> items = entry.items;
            result = new LinkedHashMap();
            if (items != null) {
                for (PreferItemChild.PreferChildItem item : items) {
                    String key = item.title;
                    if (key == null) {
                        key = "";
                    }
                    String text = item.description;
                    // Escaped "\n" sequences become real line breaks
                    String value = text == null ? ""
                            : text.replace("\\n",
                            System.getProperty("line.separator") == null ? "\n" : System.getProperty("line.separator"));
                    // Items whose title is null or empty are dropped, while a null description is
                    // kept as an empty string.
                    if (!key.isEmpty()) {
                        pairs.add(new Pair(key, value));
                    }
                }
                // The pair list is wrapped read-only, so later code cannot add pairs to it.
                result.put(locale, Collections.unmodifiableList(pairs));
            }
        }
        return result;
    }

    /**
     * Each element must be a Pair of a String and a Map; a repeated locale keeps the last map but
     * stays at its first insertion position.
     */
    public static Map pairsToMap(List entries) {
        Map targets = new LinkedHashMap();
        for (Object item : entries) {
            Pair value = (Pair) item;
            targets.put((String) value.first, (Map) value.second);
        }
        return targets;
    }

    public static Preferences wrapTranslations(Map data) {
        new HashMap();
        return new Preferences(data);
    }
}
