/*
 * Reads the acquired-content list for one account and user with a GET on a path relative to the
 * base URL, and parses the reply into a ListEnvelope.
 */
package app.network.api;

import app.search.envelope.ListEnvelope;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AcquiredContentService {

  @GET("acquiredContentListService/getByAccountUID")
  Single<ListEnvelope> getAcquiredContent(
      @Query("arg0") String accountUid,
      @Query("arg1") String userUid,
      @Query("locale") String locale,
      @Query("token") String token
  );
}
