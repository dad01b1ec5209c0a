/*
 * Maps a StreamInfo to its token; buildGroupedMap in GuidePresenter uses it as the key selector
 * when it collects streams into a map.
 */
package f.h.a.guide;

import app.media.model.StreamInfo;

import io.reactivex.functions.Function;

public final class GuideEntryExtractor implements Function<StreamInfo, String> {
    public static final GuideEntryExtractor INSTANCE = new GuideEntryExtractor();

    private GuideEntryExtractor() {
    }

    @Override
    public String apply(StreamInfo streamInfo) throws Exception {
        return streamInfo.token;
    }
}
