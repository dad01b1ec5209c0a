/*
 * Serves channel lists and paged channel content for a category by passing every call straight to
 * categorySource with its arguments and results unchanged, so paging, error handling and the
 * meaning of the pair from getChannelPage all come from that source.
 */
package app.account.service;

import app.content.factory.DailymotionChannelRepository;
import app.data.api.ChannelApi;
import app.media.model.MediaContent;
import app.media.model.StreamInfo;
import androidx.core.util.Pair;

import io.reactivex.Single;

import java.util.List;

public final class CategoryRepositoryImpl implements ChannelApi {
    public DailymotionChannelRepository categorySource;

    public CategoryRepositoryImpl(DailymotionChannelRepository dataSource) {
        this.categorySource = dataSource;
    }

    @Override
    public Single<List<StreamInfo>> getChannels(String categoryId) {
        return categorySource.getChannels(categoryId);
    }

    @Override
    public Single<Pair<Integer, List<MediaContent>>> getChannelPage(String channelId, String profileId, Integer page, Integer accountId) {
        return categorySource.getChannelPage(channelId, profileId, page, accountId);
    }
}
