package app.di.provider;

import app.account.service.ProfileRepositoryImpl;
import f.d.c.a.j0.a.z0;
import javax.inject.Provider;

public final class ConfigProvider implements Provider {
  public final Provider<ProfileRepositoryImpl> provider;

  public ConfigProvider(Provider<ProfileRepositoryImpl> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    ProfileRepositoryImpl provided = provider.get();
    z0.M(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
