package app.data.api;

import app.model.Preferences;

import io.reactivex.t;

/**
 * Product lookup for an id returns a preferences object.
 */
public interface ProductApi {
    t<Preferences> getProduct(String id);
}
