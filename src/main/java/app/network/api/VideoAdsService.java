/*
 * Asks GetVideoAdsURL, relative to the base URL, for a video ad that matches a user, content id,
 * content type and device. The type is sent in its string form.
 */
package app.network.api;

import app.media.model.MediaContent;
import app.remote.model.AdResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideoAdsService {

  @GET("GetVideoAdsURL")
  Single<AdResponse> getVideoAdsUrl(
      @Query("user_id") String fid,
      @Query("video_id") String contentId,
      @Query("type") MediaContent.ContentType type,
      @Query("source") String deviceId);
}
