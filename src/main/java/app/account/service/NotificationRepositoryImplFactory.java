/*
 * Creates a fresh NotificationRepositoryImpl on each get() call, pulling its ChannelRepository
 * from notificationSourceProvider at that moment; no instance is kept between calls.
 */
package app.account.service;

import app.content.factory.ChannelRepository;

import javax.inject.Provider;

public final class NotificationRepositoryImplFactory implements Provider {
    public final Provider<ChannelRepository> notificationSourceProvider;

    public NotificationRepositoryImplFactory(Provider<ChannelRepository> notificationSourceProvider) {
        this.notificationSourceProvider = notificationSourceProvider;
    }

    @Override
    public Object get() {
        return new NotificationRepositoryImpl(this.notificationSourceProvider.get());
    }
}
