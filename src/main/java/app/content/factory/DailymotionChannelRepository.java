/*
 * Reads Dailymotion channel and video listings through GuideApi and maps them into app models.
 * getChannels flattens each response's list into StreamInfo items, falls back to an empty list on
 * any error, and then stores the result in the shared ItemList. getChannelPage maps one page of
 * videos into MediaContent and pairs it with the response total. Mapping errors are logged under
 * the "h3" tag instead of being passed on.
 */
package app.content.factory;

import app.account.store.ItemList;
import androidx.core.util.Pair;
import app.data.api.ChannelApi;
import app.list.paging.PagedList;
import app.log.Logger;
import app.media.model.MediaContent;
import app.media.model.StreamInfo;
import app.model.DailymotionVideo;
import app.push.mapper.PlaybackMapper;
import tv.guide.api.GuideApi;
import tv.guide.api.VideoSummary;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.reactivestreams.Publisher;

public class DailymotionChannelRepository implements ChannelApi {

  public GuideApi api;
  public PlaybackMapper parser;
  public ItemList cache;

  public DailymotionChannelRepository(GuideApi api, PlaybackMapper parser, ItemList cache) {
    this.api = api;
    this.parser = parser;
    this.cache = cache;
  }

  /**
   * Used by getChannels to turn each response into a stream of its entries.
   */
  public static Publisher<VideoSummary> toSingleStream(PagedList envelope) {
    return Flowable.fromIterable(envelope.list);
  }

  /**
   * Pairs the envelope's total with the mapped items, so the count reflects the server total
   * rather than the list size.
   */
  public static Pair toPage(PagedList envelope, List items) {
    return new Pair<>(envelope.total, items);
  }

  @Override
  public Single<List<StreamInfo>> getChannels(String lang) {
    // Because doOnSuccess comes after onErrorReturn, a failed request also replaces the cache with
    // an empty list.
    return api.fetchLocalizedList("https://api.dailymotion.com/channels", lang)
        .toFlowable()
        .flatMap(DailymotionChannelRepository::toSingleStream)
        .map(this::toChannel)
        .toList()
        .onErrorReturn(e -> {
          Logger.info("h3", e);
          return new ArrayList<>();
        }).doOnSuccess(this::cacheChannels);
  }

  @Override
  public Single<Pair<Integer, List<MediaContent>>> getChannelPage(
      String playlist, String lang, Integer limit, Integer skip) {
    // Asks for the fixed field list that toVideo reads; limit and skip are passed through
    // unchanged.
    return api.fetchFilteredList(playlist, "id", "true", "dailymotionSdkAndroid", "recent",
        "id,title,duration,thumbnail_120_url,thumbnail_240_url,description,channel.name",
        lang, limit, skip)
        .flatMap(this::fetchPageVideos);
  }

  public StreamInfo toChannel(VideoSummary serviceMap) {
    ArrayList firstList = new ArrayList<>();
    ArrayList secondList = new ArrayList<>();
    StreamInfo.PlayerProvider dorsafen = StreamInfo.PlayerProvider.DORSAFEN;
    String id = serviceMap.id;
    String name = serviceMap.name;
    StreamInfo.PlayerProvider platform = StreamInfo.PlayerProvider.DAILYMOTION;
    // Only id and name come from the summary; the lists are empty, the strings blank, and the
    // provider is DAILYMOTION.
    return new StreamInfo(id, name, firstList, false, "", "", "", secondList, platform, null);
  }

  /**
   * Replaces the cached list with an unmodifiable copy, so later changes to items are not seen
   * through the cache and the previous list object is left as it was.
   */
  public void cacheChannels(List items) {
    ItemList itemList = cache;
    ArrayList copy = new ArrayList<>();
    itemList.items = copy;
    copy.addAll(items);
    itemList.items = Collections.unmodifiableList(itemList.items);
  }

  /**
   * Each missing string becomes "", and the video is marked as not playable.
   */
  public MediaContent toVideo(VideoSummary video) {
    String id = video.id;
    String title = video.title == null ? "" : video.title;
    String thumbnailUrl = video.thumbnail120Url == null ? "" : video.thumbnail120Url;
    long duration = video.duration;
    String name = video.name == null ? "" : video.name;
    String largeThumbnailUrl = video.thumbnail240Url == null ? "" : video.thumbnail240Url;
    MediaContent content = new DailymotionVideo(id, title, video.description == null ? "" : video.description, largeThumbnailUrl, duration, name, "");
    content.playable = false;
    return content;
  }

  /**
   * A mapping error yields an empty item list but keeps the envelope's total in the returned pair.
   */
  public SingleSource fetchPageVideos(PagedList api) {
    return Flowable.fromIterable(api.list)
        .map(this::toVideo)
        .toList()
        .onErrorReturn(e -> {
          Logger.info("h3", e);
          return new ArrayList<>();
        })
        .map(svcList -> toPage(api, (List) svcList));
  }
}
