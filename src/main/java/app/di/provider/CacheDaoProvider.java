/*
 * Hands out the bookmark DAO held on the Room database implementation, creating it once and
 * reusing it on later calls.
 */
package app.di.provider;

import app.database.BookmarkDao;
import app.database.BookmarkDaoImpl;

import com.alterix.vod.data.db.AppDatabase;
import com.alterix.vod.data.db.AppDatabase_Impl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheDaoProvider implements Provider {
    public final Provider<AppDatabase> database;

    public CacheDaoProvider(Provider<AppDatabase> database) {
        this.database = database;
    }

    @Override
    public Object get() {
        // The cast requires the injected database to be the generated AppDatabase_Impl, since the
        // DAO field lives there.
        AppDatabase_Impl appDbInstance = (AppDatabase_Impl) database.get();
        BookmarkDao dao;
        
        if (appDbInstance.bookmarkDao != null) {
            dao = appDbInstance.bookmarkDao;
        } else {
            // The unlocked read skips the lock once the DAO exists, and the re-check under the
            // database's monitor stops two threads from each creating a BookmarkDaoImpl.
            synchronized (appDbInstance) {
                if (appDbInstance.bookmarkDao == null) {
                    appDbInstance.bookmarkDao = new BookmarkDaoImpl(appDbInstance);
                }
                dao = appDbInstance.bookmarkDao;
            }
        }
        
        Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
        return dao;
    }
}
