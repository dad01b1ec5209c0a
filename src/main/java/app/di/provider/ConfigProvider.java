/*
 * Passes on the ProfileRepositoryImpl from the injected provider unchanged and fails fast on null.
 * The raw Provider type is why get() returns Object.
 */
package app.di.provider;

import app.account.service.ProfileRepositoryImpl;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigProvider implements Provider {
  public final Provider<ProfileRepositoryImpl> provider;

  public ConfigProvider(Provider<ProfileRepositoryImpl> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    ProfileRepositoryImpl provided = provider.get();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
