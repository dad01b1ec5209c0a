/*
 * Hands out one push-message DAO per database instance and creates it lazily on first request. The
 * database comes from the injected provider, and the DAO is cached in its pushMessageDao field, so
 * every later get() returns that same object.
 */
package app.di.provider;

import com.alterix.vod.data.db.AppDatabase;
import com.alterix.vod.data.db.AppDatabase_Impl;

import app.database.NodeDao;
import app.database.PushMessageDaoImpl;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppDatabaseDaoProvider implements Provider {
  public final Provider<AppDatabase> appDatabaseProvider;

  public AppDatabaseDaoProvider(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public Object get() {
    // The cast throws ClassCastException if the provider yields an AppDatabase that is not
    // AppDatabase_Impl.
    AppDatabase_Impl impl = (AppDatabase_Impl) appDatabaseProvider.get();
    NodeDao provided;
    // Creates the DAO on first use, guarded by the database instance
    if (impl.pushMessageDao != null) {
      provided = impl.pushMessageDao;
    } else {
      synchronized (impl) {
        // The re-check inside the lock keeps two racing threads from each building a DAO; the
        // second thread takes the one the first stored.
        if (impl.pushMessageDao == null) {
          impl.pushMessageDao = new PushMessageDaoImpl(impl);
        }
        provided = impl.pushMessageDao;
      }
    }
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
