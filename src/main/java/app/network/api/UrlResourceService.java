/*
 * GETs a caller-given URL and parses the reply into a HighlightList.
 */
package app.network.api;

import app.remote.model.HighlightList;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface UrlResourceService {

  @GET
  Single<HighlightList> fetchResource(@Url String url);
}
