/*
 * GETs a caller-given URL and parses the reply into a LinkManagerRoot.
 */
package app.network.api;

import app.remote.model.LinkManagerRoot;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface UrlFetchService {

  @GET
  Single<LinkManagerRoot> fetchDetail(@Url String url);
}
