package app.network.api;

import app.media.model.MediaContent;
import app.remote.model.AdResponse;

import io.reactivex.t;

import n.o0.f_2;
import n.o0.r;

public interface VideoAdsService {

  @f_2("GetVideoAdsURL")
  t<AdResponse> getVideoAdsUrl(
      @r("user_id") String fid,
      @r("video_id") String contentId,
      @r("type") MediaContent.ContentType type,
      @r("source") String deviceId);
}
