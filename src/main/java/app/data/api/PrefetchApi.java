/*
 * Declares an Rx load of PushMessage items and a synchronous delete that takes int values.
 */
package app.data.api;

import app.model.PushMessage;

import io.reactivex.Single;

import java.util.List;

public interface PrefetchApi {
    Single<List<PushMessage>> getPrefetchItems();

    void deleteByIds(int... flags);
}
