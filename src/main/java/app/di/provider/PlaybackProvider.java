package app.di.provider;

import app.account.service.NodeSearchRepositoryImpl;
import f.d.c.a.j0.a.z0;
import javax.inject.Provider;

public final class PlaybackProvider implements Provider {
  public final Provider<NodeSearchRepositoryImpl> provider;

  public PlaybackProvider(Provider<NodeSearchRepositoryImpl> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    NodeSearchRepositoryImpl provided = provider.get();
    z0.M(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
