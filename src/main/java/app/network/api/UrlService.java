/*
 * Reads and writes bookmark data as JSON at caller-given URLs. A GET reads it and a PUT sends a
 * BookmarkBody; both declare UTF-8 JSON and both replies are parsed into a BookmarkResponse.
 */
package app.network.api;

import app.bookmark.BookmarkResponse;
import app.network.api.body.BookmarkBody;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface UrlService {

  @GET
  @Headers("Content-Type: application/json;charset=UTF-8")
  Single<BookmarkResponse> fetchJson(@Url String url);

  @PUT
  @Headers("Content-Type: application/json;charset=UTF-8")
  Single<BookmarkResponse> postJson(@Url String url, @Body BookmarkBody body);
}
