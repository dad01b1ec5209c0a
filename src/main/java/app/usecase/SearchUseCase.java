/*
 * Runs a search by passing the query to the category repository's getCategories and returns the
 * resulting links, subscribed on the base scheduler.
 */
package app.usecase;

import app.data.api.CategoryApi;
import app.model.Link;
import io.reactivex.Single;

import java.util.List;

public final class SearchUseCase extends BaseUseCase {

    public CategoryApi repository;

    public SearchUseCase(CategoryApi categoryApi, SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        repository = categoryApi;
    }

    public Single<List<Link>> search(String query) {
        return scheduleSingle(repository.getCategories(query));
    }

}
