package app.network.api;

import app.remote.model.PosterAdsInformation;
import app.remote.model.WelcomeAdsInformation;

import io.reactivex.b;
import io.reactivex.t;

import n.o0.f_2;
import n.o0.r;
import n.o0.v;

public interface ReportService {

  @f_2
  t<WelcomeAdsInformation> getStatus(@v String url);

  @f_2
  t<PosterAdsInformation> getInfo(@v String url);

  @f_2("wv_fmxposter")
  b sendPosterReport(
      @r("user_id") String userId,
      @r("product_id") String contentProviderId,
      @r("sts_detail") Boolean status,
      @r("url_link") String contentUrl);

  @f_2("wv_general")
  b sendGeneralReport(
      @r("cust_id") String custId,
      @r("product_id") String contentProviderId,
      @r("sts_detail") Boolean status,
      @r("log_type") String eventType,
      @r("url_link") String contentUrl);
}
