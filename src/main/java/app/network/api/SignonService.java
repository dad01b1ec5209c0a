/*
 * Calls sign-on, device and context endpoints with GETs relative to the base URL, passing values
 * as the positional query parameters arg0 to arg3. Every call except signonByUser also sends a
 * token query parameter, and each reply is parsed into the envelope type in its signature.
 */
package app.network.api;

import app.search.envelope.ItemEnvelope;
import app.search.envelope.ProfileEnvelope;
import app.search.envelope.SessionEnvelope;
import app.search.envelope.StringEnvelope;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SignonService {

  @GET("signonService/signonByUser/")
  Single<StringEnvelope> signonByUser(
      @Query("arg0") String account,
      @Query("arg1") String user
  );

  @GET("NmpExtendedService/initializeDevice")
  Single<SessionEnvelope> initializeDevice(
      @Query("arg0") String deviceId,
      @Query("arg1") String deviceType,
      @Query("arg2") String osName,
      @Query("token") String token
  );

  @GET("contextService/getCurrentContext")
  Single<ItemEnvelope> getCurrentContext(
      @Query("token") String token
  );

  @GET("signonService/signonByMpDeviceIdAndUser")
  Single<StringEnvelope> signonByDeviceAndUser(
      @Query("arg0") String deviceId,
      @Query("arg1") String account,
      @Query("arg2") String user,
      @Query("token") String token
  );

  /**
   * hasFinance and isElevate are passed as strings, so the caller picks their exact text.
   */
  @GET("NmpExtendedService/getEntitlements")
  Single<ProfileEnvelope> getEntitlements(
      @Query("arg0") String account,
      @Query("arg1") String hasFinance,
      @Query("arg2") String status,
      @Query("arg3") String isElevate,
      @Query("token") String token
  );
}
