/*
 * Declares Rx calls to read an integer count by key and to update it, reporting a Boolean.
 */
package app.data.api;

import io.reactivex.Single;

public interface CounterApi {
    Single<Integer> getCount(String key);

    Single<Boolean> updateCount(String key, String field, String value, Integer count);
}
