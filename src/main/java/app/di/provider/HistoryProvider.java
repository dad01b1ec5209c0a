/*
 * Returns the SyncRepository obtained from the injected provider, throwing NullPointerException
 * when that value is null.
 */
package app.di.provider;

import app.account.service.SyncRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HistoryProvider implements Provider {
  public final Provider<SyncRepository> provider;

  public HistoryProvider(Provider<SyncRepository> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    SyncRepository provided = provider.get();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
