package app.data.api;

import io.reactivex.t;

/**
 * Counter values are read per key and written per key and field.
 */
public interface CounterApi {
    t<Integer> getCount(String key);

    t<Boolean> updateCount(String key, String field, String value, Integer count);
}
