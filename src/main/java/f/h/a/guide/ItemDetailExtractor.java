/*
 * Maps a StreamInfo to its license URL, the value that buildGroupedMap pairs with each stream's
 * token.
 */
package f.h.a.guide;

import app.media.model.StreamInfo;

import io.reactivex.functions.Function;

public final class ItemDetailExtractor implements Function<StreamInfo, String> {
    public static final ItemDetailExtractor INSTANCE = new ItemDetailExtractor();

    private ItemDetailExtractor() {
    }

    @Override
    public String apply(StreamInfo streamInfo) throws Exception {
        return streamInfo.licenseUrl;
    }
}
