/*
 * Passes through the NodeSearchRepositoryImpl from the injected provider and throws
 * NullPointerException if it is null.
 */
package app.di.provider;

import app.account.service.NodeSearchRepositoryImpl;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PlaybackProvider implements Provider {
  public final Provider<NodeSearchRepositoryImpl> provider;

  public PlaybackProvider(Provider<NodeSearchRepositoryImpl> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    NodeSearchRepositoryImpl provided = provider.get();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
