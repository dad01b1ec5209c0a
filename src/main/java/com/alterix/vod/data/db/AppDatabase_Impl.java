/*
 * Room's concrete database: it builds the SQLite open helper for schema version 5, registers the
 * four tables for change tracking and can empty them all. The schema object reports file creation
 * and each open back here. On open, the database is stored and invalidation tracking is started
 * before the added callbacks run. clearAllTables must run off the main thread.
 */
package com.alterix.vod.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.AppDatabaseSchema;
import app.database.BookmarkDao;
import app.database.DaoMarker;
import app.database.NodeDao;

import java.util.HashMap;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile DaoMarker contentDao;
    public volatile BookmarkDao bookmarkDao;
    public volatile NodeDao pushMessageDao;

    /**
     * The schema version is 5; the two hashes are checked against the stored schema when the
     * database opens.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new AppDatabaseSchema(this, 5), "254acbc9a1eed95f54a0a4ec4ef2f402", "e7281e8d8a6bdf9124eebc46dd12010c");
        // Only the file name and callback are set here; the factory from the configuration chooses
        // the SQLite implementation.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Queries observing these tables are notified when rows change, so the names must match
        // the entity tables; no shadow tables or views exist, hence the two empty maps.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Node", "Version", "PushMessage", "Bookmark");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, since deleting every row blocks.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes share one transaction, so a failure leaves every table as it was.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Node`");
            _db.execSQL("DELETE FROM `Version`");
            _db.execSQL("DELETE FROM `PushMessage`");
            _db.execSQL("DELETE FROM `Bookmark`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the changes into the main
            // file and VACUUM then shrinks it. VACUUM is skipped while an outer transaction is
            // still open, because SQLite refuses it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Called by the schema when the database file is created: runs the added callbacks.
     */
    public void onDatabaseCreated(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                mCallbacks.get(_i).onCreate(_db);
            }
        }
    }

    /**
     * Called by the schema each time the database opens: keeps the open database and starts the
     * invalidation tracker on it, then runs the added callbacks.
     */
    public void onDatabaseOpened(SupportSQLiteDatabase _db) {
        // Stored first so the tracker and the callbacks all work on this open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                mCallbacks.get(_i).onOpen(_db);
            }
        }
    }
}
