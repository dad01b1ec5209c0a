/*
 * Returns the UserProfileRepository from the injected provider as is, throwing
 * NullPointerException if that provider yields null.
 */
package app.di.provider;

import app.account.service.UserProfileRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeviceProvider implements Provider {
  public final Provider<UserProfileRepository> provider;

  public DeviceProvider(Provider<UserProfileRepository> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    UserProfileRepository provided = provider.get();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
