/*
 * Hands out the content DAO stored on the Room database implementation, building a DaoHolder only
 * on first use.
 */
package app.di.provider;

import app.database.DaoHolder;
import app.database.DaoMarker;

import com.alterix.vod.data.db.AppDatabase;
import com.alterix.vod.data.db.AppDatabase_Impl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentDaoProvider implements Provider {
    public final Provider<AppDatabase> database;

    public ContentDaoProvider(Provider<AppDatabase> database) {
        this.database = database;
    }

    @Override
    public Object get() {
        AppDatabase_Impl dbInstance = (AppDatabase_Impl) database.get();
        DaoMarker dao;
        
        if (dbInstance.contentDao != null) {
            dao = dbInstance.contentDao;
        } else {
            // Locking on the database and re-checking the field stops concurrent first calls from
            // creating two DaoHolder instances; later calls take the unlocked path.
            synchronized (dbInstance) {
                if (dbInstance.contentDao == null) {
                    dbInstance.contentDao = new DaoHolder(dbInstance);
                }
                dao = dbInstance.contentDao;
            }
        }
        
        Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
        return dao;
    }
}
