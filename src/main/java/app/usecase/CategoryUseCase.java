/*
 * Fetches pages of categories from the playlist repository on the base scheduler. It also finds
 * the root category for a service type by loading page 0 and scanning it for a matching token.
 */
package app.usecase;

import app.data.api.PlaylistApi;
import app.media.model.StreamInfo;
import app.model.ServiceType;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;

public final class CategoryUseCase extends BaseUseCase {

    public PlaylistApi repository;

    public CategoryUseCase(PlaylistApi categoryApi, SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        repository = categoryApi;
    }

    public Single<List<StreamInfo>> fetchCategories(String parentId, int page, boolean refresh) {
        return scheduleSingle(repository.getPlaylist(parentId, page, refresh));
    }

    public Single<StreamInfo> fetchRootCategory(final ServiceType serviceType) {
        // Requests page 0 with a null parent and refresh set; an error from getPlaylist reaches
        // the subscriber and the search never runs.
        return scheduleSingle(repository.getPlaylist(null, 0, true).flatMap(categories -> findRootCategory(serviceType, categories)));
    }

    // Picks the category whose title matches the service type.
    public static SingleSource findRootCategory(ServiceType serviceType, List list) {
        // The first entry whose token equals the service title, ignoring case, wins; for example
        // ONESTREAM matches the token ottbox. An empty or unmatched list yields an error Single.
        for (StreamInfo streamInfo : (List<StreamInfo>) list) {
            if (serviceType.getTitle().equalsIgnoreCase(streamInfo.token)) {
                return Single.just(streamInfo);
            }
        }

        return Single.error(new NullPointerException("There is no root category."));
    }

}
