/*
 * Builds the list of Link items for a category: notificationSource.service fetches the detail for
 * categoryId, ChannelRepository.toFlowable splits it into LinkGroup entries,
 * notificationSource.toChannelItem converts each entry, and toList gathers them in order; any
 * error is passed to ChannelRepository.emptyOnError for the final value.
 */
package app.account.service;

import app.content.factory.ChannelRepository;
import app.data.api.CategoryApi;
import app.model.Link;
import app.remote.model.LinkManagerRoot;

import io.reactivex.Single;

import java.util.List;

public final class NotificationRepositoryImpl implements CategoryApi {
    public ChannelRepository notificationSource;

    public NotificationRepositoryImpl(ChannelRepository notificationSource) {
        this.notificationSource = notificationSource;
    }

    @Override
    public Single<List<Link>> getCategories(String categoryId) {
        ChannelRepository notificationSource = this.notificationSource;
        return notificationSource.service.fetchDetail(categoryId)
                .toFlowable()
                .flatMap(ChannelRepository::toFlowable)
                .map(entry -> notificationSource.toChannelItem((LinkManagerRoot.LinkGroup) entry))
                .toList().onErrorReturn(e -> ChannelRepository.emptyOnError((Throwable) e));
    }
}
