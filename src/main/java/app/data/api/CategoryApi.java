/*
 * Declares an Rx call that loads the list of Link items for an id.
 */
package app.data.api;

import app.model.Link;

import io.reactivex.Single;

import java.util.List;

public interface CategoryApi {
    Single<List<Link>> getCategories(String id);
}
