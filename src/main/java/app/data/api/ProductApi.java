/*
 * Declares an Rx call that loads Preferences for an id.
 */
package app.data.api;

import app.model.Preferences;

import io.reactivex.Single;

public interface ProductApi {
    Single<Preferences> getProduct(String id);
}
