/*
 * Returns the AppConfigRepositoryImpl obtained from the injected provider, failing fast with
 * NullPointerException when it is null.
 */
package app.di.provider;

import app.account.service.AppConfigRepositoryImpl;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TokenProvider implements Provider {
  public final Provider<AppConfigRepositoryImpl> provider;

  public TokenProvider(Provider<AppConfigRepositoryImpl> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    AppConfigRepositoryImpl provided = provider.get();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
