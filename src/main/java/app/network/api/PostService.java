/*
 * Posts a DeviceLoginBody as the JSON body to a caller-given URL and emits the parsed
 * RcodeResultExtra once.
 */
package app.network.api;

import app.network.api.body.DeviceLoginBody;
import app.remote.model.RcodeResultExtra;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PostService {

  @POST
  Single<RcodeResultExtra> postProfile(@Url String api, @Body DeviceLoginBody bs);
}
