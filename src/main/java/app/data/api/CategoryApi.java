package app.data.api;

import app.model.Link;

import io.reactivex.t;

import java.util.List;

/**
 * Category lookup for an id returns a list of links.
 */
public interface CategoryApi {
    t<List<Link>> getCategories(String id);
}
