package app.di.provider;

import app.account.service.AppConfigRepositoryImpl;
import f.d.c.a.j0.a.z0;
import javax.inject.Provider;

public final class TokenProvider implements Provider {
  public final Provider<AppConfigRepositoryImpl> provider;

  public TokenProvider(Provider<AppConfigRepositoryImpl> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    AppConfigRepositoryImpl provided = provider.get();
    z0.M(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
