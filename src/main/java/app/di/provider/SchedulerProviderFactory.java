/*
 * Supplies SchedulerProvider objects backed by IoSchedulerProvider, with one shared factory
 * instance kept in a nested holder.
 */
package app.di.provider;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SchedulerProviderFactory implements Provider {

  /**
   * The JVM initializes this holder only on first access, so instance is created lazily and
   * exactly once.
   */
  public final static class SingletonHolder {
    public final static SchedulerProviderFactory instance = new SchedulerProviderFactory();
  }

  @Override
  public Object get() {
    // A new IoSchedulerProvider is made on each call; the null check cannot fail after new.
    IoSchedulerProvider provided = new IoSchedulerProvider();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
