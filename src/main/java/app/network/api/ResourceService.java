/*
 * Two GETs on caller-given URLs: one reply is parsed into a PreferManagerRoot and the other into a
 * PreferItemChild.
 */
package app.network.api;

import app.remote.model.PreferItemChild;
import app.remote.model.PreferManagerRoot;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ResourceService {

  @GET
  Single<PreferManagerRoot> fetchLatest(@Url String api);

  @GET
  Single<PreferItemChild> fetchAll(@Url String api);
}
