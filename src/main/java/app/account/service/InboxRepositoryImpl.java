/*
 * Loads the resource for urlId from inboxSource.cache, splits it into groups with
 * ItemMapper.toStream, converts each HighlightGroup with inboxSource.toItems and collects the
 * results in order into one list; any error along the way is handed to ItemMapper.emptyOnError,
 * which supplies the final value.
 */
package app.account.service;

import app.content.factory.ItemMapper;
import app.data.api.GenreApi;
import app.media.ads.AdBreak;
import app.remote.model.HighlightList;

import io.reactivex.Single;

import java.util.List;

public final class InboxRepositoryImpl implements GenreApi {
    public ItemMapper inboxSource;

    public InboxRepositoryImpl(ItemMapper dataSource) {
        this.inboxSource = dataSource;
    }

    @Override
    public Single<List<AdBreak>> getGenres(String urlId) {
        ItemMapper inboxSource = this.inboxSource;
        return inboxSource.cache.fetchResource(urlId).toFlowable().flatMap(ItemMapper::toStream)
                .map(entry -> inboxSource.toItems((HighlightList.HighlightGroup) entry))
                .toList().onErrorReturn(e -> ItemMapper.emptyOnError((Throwable) e));
    }
}
