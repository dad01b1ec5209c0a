/*
 * Declares Retrofit calls that fetch a PagedList from a caller-supplied URL; each returns an
 * RxJava Single that emits one list or an error.
 */
package tv.guide.api;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;
import app.list.paging.PagedList;

public interface GuideApi {

    @GET
    Single<PagedList> fetchLocalizedList(@Url String url, @Query("localization") String locale);

    /**
     * Boxed Integer lets limit and page be null, and Retrofit leaves null query values out of the
     * request.
     */
    @GET
    Single<PagedList> fetchFilteredList(@Url String url, @Query("localization") String locale,
                                   @Query("family_filter") String familyFilter, @Query("client_type") String clientType,
                                   @Query("sort") String sort, @Query("fields") String fields,
                                   @Query("channel") String channel, @Query("limit") Integer limit, @Query("page") Integer page);
}
