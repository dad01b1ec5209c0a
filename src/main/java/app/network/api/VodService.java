/*
 * Lists VOD nodes with filter, sort and field objects sent as query text, and pages through node
 * lists from a caller-given URL.
 */
package app.network.api;

import app.content.editorial.EditorialList;
import app.content.editorial.NodeList;
import app.epg.query.FieldList;
import app.epg.query.NestedList;
import app.epg.query2.ProgrammeQuery;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface VodService {

  @GET("vod/nodes")
  Single<NodeList> getVodNodes(
      @Query("filter") ProgrammeQuery filter,
      @Query("sort") NestedList sort,
      @Query("fields") FieldList fields,
      @Query("offset") Integer offset,
      @Query("limit") Integer limit);

  /**
   * offset and limit are appended to the given URL as query parameters.
   */
  @GET
  Single<EditorialList> getNodes(@Url String api, @Query("offset") Integer offset, @Query("limit") Integer limit);
}
