package app.dailymotion;

import d.r.l_2;

import io.reactivex.functions.f_2;

import java.util.Collections;

/**
 * The error itself is dropped. The callback always receives an empty list, which can end paging
 * rather than retry.
 */
public final class EmptyListConsumer implements f_2 {
    public final l_2.d_2 callback;

    // on error, deliver an empty page
    @Override
    public final void accept(Object it) {
        l_2.d_2 callback = this.callback;
        Throwable error = (Throwable) it;
        callback.a(Collections.EMPTY_LIST);
    }

    public EmptyListConsumer(l_2.d_2 callback) {
        this.callback = callback;
    }
}
