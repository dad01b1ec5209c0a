/*
 * Hands on the NotificationRepositoryImpl from the injected provider unchanged and throws
 * NullPointerException if it is null.
 */
package app.di.provider;

import app.account.service.NotificationRepositoryImpl;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionProvider implements Provider {
  public final Provider<NotificationRepositoryImpl> provider;

  public SessionProvider(Provider<NotificationRepositoryImpl> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    NotificationRepositoryImpl provided = provider.get();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
