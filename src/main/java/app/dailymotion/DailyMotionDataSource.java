package app.dailymotion;

import d.r.l_2;

import app.common.Pair;
import app.media.model.MediaContent;
import app.usecase.ShowUseCase;

import java.util.Collections;
import java.util.List;

public class DailyMotionDataSource extends l_2<MediaContent> {

    public ShowUseCase api;
    public String query;

    public DailyMotionDataSource(ShowUseCase api, String query) {
        this.api = api;
        this.query = query;
    }

    /**
     * res.first is the total count and res.second is the page. A null res.first would throw on
     * unboxing.
     */
    public static void loadInitialSuccess(l_2.b callback, int position, Pair res) {
        callback.a((List) res.second, position, (Integer) res.first);
    }

    // on error, deliver an empty initial page
    public static void loadInitialError(l_2.b callback, int position, Throwable error) {
        callback.a(Collections.EMPTY_LIST, position, 0);
    }

    public static void loadAfterSuccess(l_2.d_2 callback, Pair item) {
        callback.a((List) item.second);
    }
}
