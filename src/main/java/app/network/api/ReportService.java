/*
 * Fetches two kinds of ad information from full URLs. It also sends poster and general report
 * events as GETs with query parameters, relative to the base URL.
 */
package app.network.api;

import app.remote.model.PosterAdsInformation;
import app.remote.model.WelcomeAdsInformation;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ReportService {

  @GET
  Single<WelcomeAdsInformation> getStatus(@Url String url);

  @GET
  Single<PosterAdsInformation> getInfo(@Url String url);

  /**
   * A Completable carries only success or failure, so any reply body is ignored. The Boolean
   * status goes out as true or false.
   */
  @GET("wv_fmxposter")
  Completable sendPosterReport(
      @Query("user_id") String userId,
      @Query("product_id") String contentProviderId,
      @Query("sts_detail") Boolean status,
      @Query("url_link") String contentUrl);

  @GET("wv_general")
  Completable sendGeneralReport(
      @Query("cust_id") String custId,
      @Query("product_id") String contentProviderId,
      @Query("sts_detail") Boolean status,
      @Query("log_type") String eventType,
      @Query("url_link") String contentUrl);
}
