package app.data.api;

import app.model.PushMessage;

import io.reactivex.t;

import java.util.List;

/**
 * Prefetch items are read as push messages; flags are set synchronously.
 */
public interface PrefetchApi {
    t<List<PushMessage>> getPrefetchItems();

    void setPrefetchFlags(int... flags);
}
