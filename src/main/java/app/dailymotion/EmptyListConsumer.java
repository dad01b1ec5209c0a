/*
 * Error handler for range loads of the paged video list. Whatever error arrives, it answers the
 * load callback with an empty page, so the paged list receives a result instead of an error.
 */
package app.dailymotion;

import androidx.paging.PositionalDataSource;

import io.reactivex.functions.Consumer;

import java.util.Collections;

public final class EmptyListConsumer implements Consumer {
    public final PositionalDataSource.LoadRangeCallback callback;

    // on error, deliver an empty page
    @Override
    public final void accept(Object it) {
        PositionalDataSource.LoadRangeCallback callback = this.callback;
        Throwable error = (Throwable) it;
        callback.onResult(Collections.EMPTY_LIST);
    }

    public EmptyListConsumer(PositionalDataSource.LoadRangeCallback callback) {
        this.callback = callback;
    }
}
