package app.dailymotion;

import androidx.paging.PositionalDataSource;

import androidx.core.util.Pair;
import app.media.model.MediaContent;
import app.usecase.ShowUseCase;

import java.util.Collections;
import java.util.List;

public class DailyMotionDataSource extends PositionalDataSource<MediaContent> {

    /** The Dailymotion videos list; query is the channel whose videos it gives. */
    public static final String VIDEOS_URL = "https://api.dailymotion.com/videos";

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
    public static void loadInitialSuccess(PositionalDataSource.LoadInitialCallback callback, int position, Pair res) {
        callback.onResult((List) res.second, position, (Integer) res.first);
    }

    // on error, deliver an empty initial page
    public static void loadInitialError(PositionalDataSource.LoadInitialCallback callback, int position, Throwable error) {
        callback.onResult(Collections.EMPTY_LIST, position, 0);
    }

    public static void loadAfterSuccess(PositionalDataSource.LoadRangeCallback callback, Pair item) {
        callback.onResult((List) item.second);
    }

    /**
     * The first page of the channel's videos: the Dailymotion API counts pages from 1, each of
     * pageSize videos.
     */
    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<MediaContent> callback) {
        int position = computeInitialLoadPosition(params, Integer.MAX_VALUE);
        api.repository.getChannelPage(VIDEOS_URL, query, params.pageSize, position / params.pageSize + 1)
                .subscribe(res -> loadInitialSuccess(callback, position, res), error -> loadInitialError(callback, position, error));
    }

    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<MediaContent> callback) {
        // Pages are whole pages of loadSize, so a start inside a page means the last page came
        // back short: there are no more videos.
        if (params.startPosition % params.loadSize != 0) {
            callback.onResult(Collections.emptyList());
            return;
        }
        api.repository.getChannelPage(VIDEOS_URL, query, params.loadSize, params.startPosition / params.loadSize + 1)
                .subscribe(item -> loadAfterSuccess(callback, item), new EmptyListConsumer(callback));
    }
}
