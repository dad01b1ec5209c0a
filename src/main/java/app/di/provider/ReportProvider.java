/*
 * Returns the CategoryRepositoryImpl from the injected provider unchanged, failing with
 * NullPointerException on null.
 */
package app.di.provider;

import app.account.service.CategoryRepositoryImpl;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReportProvider implements Provider {
  public final Provider<CategoryRepositoryImpl> provider;

  public ReportProvider(Provider<CategoryRepositoryImpl> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    CategoryRepositoryImpl provided = provider.get();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
