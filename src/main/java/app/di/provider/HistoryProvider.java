package app.di.provider;

import app.account.service.SyncRepository;
import f.d.c.a.j0.a.z0;
import javax.inject.Provider;

public final class HistoryProvider implements Provider {
  public final Provider<SyncRepository> provider;

  public HistoryProvider(Provider<SyncRepository> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    SyncRepository provided = provider.get();
    z0.M(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
