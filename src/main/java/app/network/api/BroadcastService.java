/*
 * Queries programme and service listings with GETs relative to the base URL. The filter, sort and
 * field objects become query text through Retrofit's string conversion, and offset and limit page
 * the results.
 */
package app.network.api;

import app.epg.query.FieldList;
import app.epg.query.NestedList;
import app.epg.query2.ProgrammeQuery;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import tv.guide.model.response.ProgrammeListResponse;
import tv.guide.model.response.ServiceListResponse;

public interface BroadcastService {

  @GET("btv/programmes")
  Single<ProgrammeListResponse> getProgrammes(
      @Query("filter") ProgrammeQuery filter,
      @Query("sort") NestedList sort,
      @Query("fields") FieldList fields,
      @Query("offset") Integer offset,
      @Query("limit") Integer limit);

  @GET("btv/services")
  Single<ServiceListResponse> getServices(
      @Query("filter") ProgrammeQuery filter,
      @Query("sort") NestedList sort,
      @Query("offset") Integer offset,
      @Query("limit") Integer limit);

  /**
   * The given URL is used as it stands, with offset and limit appended as query parameters.
   */
  @GET
  Single<ServiceListResponse> getPagedUrl(@Url String url, @Query("offset") Integer offset, @Query("limit") Integer limit);
}
