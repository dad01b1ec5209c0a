package app.account.service;

import app.content.factory.ChannelRepository;

import i.a.a;

/**
 * Each get() call builds a new repository from the provider's source.
 */
public final class NotificationRepositoryImplFactory implements a {
    public final a<ChannelRepository> notificationSourceProvider;

    public NotificationRepositoryImplFactory(a<ChannelRepository> notificationSourceProvider) {
        this.notificationSourceProvider = notificationSourceProvider;
    }

    @Override
    public Object get() {
        return new NotificationRepositoryImpl(this.notificationSourceProvider.get());
    }
}
