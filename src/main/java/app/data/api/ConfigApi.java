package app.data.api;

import app.account2.ItemList;

import io.reactivex.t;

/**
 * Configuration is fetched with no arguments as an item list.
 */
public interface ConfigApi {
    t<ItemList> getConfig();
}
