/*
 * Provider that builds a new ResponseMapper on each get call. It passes the video ads service,
 * report service and content mapper, taken from their providers in that order, and keeps no
 * instance between calls.
 */
package app.content.factory;

import app.network.api.ReportService;
import app.network.api.VideoAdsService;
import app.push.mapper.ContentMapper;

import javax.inject.Provider;

public final class ResponseMapperFactory implements Provider {
  public final Provider<VideoAdsService> videoAdsService;

  public final Provider<ReportService> reportService;

  public final Provider<ContentMapper> contentMapper;

  public ResponseMapperFactory(
      Provider<VideoAdsService> videoAdsService,
      Provider<ReportService> reportService,
      Provider<ContentMapper> contentMapper) {
    this.videoAdsService = videoAdsService;
    this.reportService = reportService;
    this.contentMapper = contentMapper;
  }

  @Override
  public Object get() {
    return new ResponseMapper(videoAdsService.get(), reportService.get(), contentMapper.get());
  }
}
