/*
 * Converts ad-related responses into app models. An ad response becomes an AdSupportedContent that
 * carries only the ad URL, skip length and provider. Poster ads go through ContentMapper. Welcome
 * ads become a Catalog of items with a parsed count.
 */
package app.content.factory;

import app.media.model.AdSupportedContent;
import app.model.Catalog;
import app.network.api.ReportService;
import app.network.api.VideoAdsService;
import app.push.mapper.ContentMapper;
import app.remote.model.AdResponse;
import app.remote.model.PosterAdsInformation;
import app.remote.model.WelcomeAdsInformation;

import java.util.ArrayList;

public final class ResponseMapper {

  public VideoAdsService cache;
  public ReportService config;
  public ContentMapper parser;

  public ResponseMapper(VideoAdsService cache, ReportService config, ContentMapper parser) {
    this.cache = cache;
    this.config = config;
    this.parser = parser;
  }

  public AdSupportedContent toContentItem(AdResponse item) {
    // item.result must be non-null, because its fields are read without a check.
    AdResponse.AdResult result = item.result;
    ArrayList firstList = new ArrayList<>();
    ArrayList secondList = new ArrayList<>();
    AdSupportedContent.AdProvider noAds = AdSupportedContent.AdProvider.NO_ADS;
    String adUrl = result.url == null ? "" : result.url;
    // skipLength is passed in the ad count position.
    int adCount = result.skipLength;
    // Falls back to NO_ADS when adType is null or names no AdType constant.
    AdSupportedContent.AdProvider adType = noAds;
    try {
      adType = AdSupportedContent.AdProvider.valueOf(result.adsType);
    } catch (IllegalArgumentException | NullPointerException e) {
      // adType stays NO_ADS
    }
    // Every other field is an empty string, a zero or an empty list.
    return new AdSupportedContent("", "", "", "", 0L, 0, firstList, secondList, "", "", "", 0L, 0L, adUrl, "", "", "",
        "", "", adCount, adType, null);
  }

  public Catalog toLicense(PosterAdsInformation item) {
    return parser.mapChannels(item);
  }

  public Catalog toItemList(WelcomeAdsInformation input) {
    ArrayList list = new ArrayList<>();
    // input.ads must be non-null; within each entry, a null url, id or link becomes "".
    for (WelcomeAdsInformation.WelcomeAd entry : input.ads) {
      String imageUrl = entry.url == null ? "" : entry.url;
      String id = entry.id == null ? "" : entry.id;
      String title = entry.link == null ? "" : entry.link;
      // Catalog.Item receives the url, then the link, then the id.
      list.add(new Catalog.Item(imageUrl, title, id));
    }
    int count = 0;
    try {
      // For example, "12" gives 12, while "12a" leaves the count at 0.
      count = Integer.parseInt(input.count);
    } catch (Exception e) {
      // a missing or malformed count stays 0
    }
    return new Catalog(list, count);
  }
}
