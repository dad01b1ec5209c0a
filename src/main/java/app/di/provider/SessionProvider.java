package app.di.provider;

import app.account.service.NotificationRepositoryImpl;
import f.d.c.a.j0.a.z0;
import javax.inject.Provider;

public final class SessionProvider implements Provider {
  public final Provider<NotificationRepositoryImpl> provider;

  public SessionProvider(Provider<NotificationRepositoryImpl> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    NotificationRepositoryImpl provided = provider.get();
    z0.M(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
