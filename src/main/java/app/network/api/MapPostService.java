/*
 * Posts a map of string pairs as the request body to a caller-given URL and emits the parsed
 * SelfCareResponse once.
 */
package app.network.api;

import app.remote.model.SelfCareResponse;

import io.reactivex.Single;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MapPostService {

  @POST
  Single<SelfCareResponse> postMap(@Url String api, @Body HashMap<String, String> data);
}
