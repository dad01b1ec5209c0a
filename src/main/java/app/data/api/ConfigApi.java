/*
 * Declares a single argument-free Rx call that loads an ItemList as configuration.
 */
package app.data.api;

import app.account2.ItemList;

import io.reactivex.Single;

public interface ConfigApi {
    Single<ItemList> getConfig();
}
