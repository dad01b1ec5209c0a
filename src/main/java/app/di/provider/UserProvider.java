/*
 * Passes through the AccountRepositoryImpl from the injected provider, throwing
 * NullPointerException if that provider yields null.
 */
package app.di.provider;

import app.account.service.AccountRepositoryImpl;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserProvider implements Provider {
  public final Provider<AccountRepositoryImpl> provider;

  public UserProvider(Provider<AccountRepositoryImpl> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    AccountRepositoryImpl provided = provider.get();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
