/*
 * Provider that builds a new DailymotionChannelRepository on each get call from the guide API,
 * playback mapper and item list providers. Whether the ItemList cache is shared across
 * repositories depends on how its own provider is scoped.
 */
package app.content.factory;

import app.account.store.ItemList;
import app.push.mapper.PlaybackMapper;
import tv.guide.api.GuideApi;

import javax.inject.Provider;

public final class DailymotionChannelRepositoryFactory implements Provider {
  public final Provider<GuideApi> guideApi;

  public final Provider<PlaybackMapper> playbackMapper;

  public final Provider<ItemList> itemList;

  public DailymotionChannelRepositoryFactory(
      Provider<GuideApi> guideApi,
      Provider<PlaybackMapper> playbackMapper,
      Provider<ItemList> itemList) {
    this.guideApi = guideApi;
    this.playbackMapper = playbackMapper;
    this.itemList = itemList;
  }

  @Override
  public Object get() {
    return new DailymotionChannelRepository(guideApi.get(), playbackMapper.get(), itemList.get());
  }
}
