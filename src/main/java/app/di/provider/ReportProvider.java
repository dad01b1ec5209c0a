package app.di.provider;

import app.account.service.CategoryRepositoryImpl;
import f.d.c.a.j0.a.z0;
import javax.inject.Provider;

public final class ReportProvider implements Provider {
  public final Provider<CategoryRepositoryImpl> provider;

  public ReportProvider(Provider<CategoryRepositoryImpl> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    CategoryRepositoryImpl provided = provider.get();
    z0.M(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
