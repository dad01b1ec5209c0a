/*
 * Holds the Room migrations from schema version 2 to 5, which must be registered so an older
 * database file upgrades one step at a time. Step 3 adds a deeplink column to PushMessage. Step 4
 * creates Bookmark keyed by account alone, and step 5 rebuilds it with a composite key.
 */
package com.alterix.vod.data.db;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE PushMessage ADD COLUMN deeplink TEXT");
        }
    };
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // With account as the only primary key, each account can hold a single bookmark row.
            database.execSQL("CREATE TABLE Bookmark (account TEXT PRIMARY KEY NOT NULL,userId TEXT NOT NULL,contentId TEXT NOT NULL,title TEXT NOT NULL,contentType TEXT NOT NULL,position INTEGER,creationDate TEXT,modifiedDate TEXT)");
        }
    };
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The user and content ids join the account in the primary key, so each content keeps
            // its own row; the rows are copied over.
            String columns = "account,userId,contentId,title,contentType,position,creationDate,modifiedDate";
            // SQLite can't change a primary key in place, hence the create, copy, drop and rename
            // order.
            database.execSQL("CREATE TABLE Bookmark_new (account TEXT NOT NULL,userId TEXT NOT NULL,contentId TEXT NOT NULL,title TEXT NOT NULL,contentType TEXT NOT NULL,position INTEGER,creationDate TEXT,modifiedDate TEXT,PRIMARY KEY(account,userId,contentId))");
            // The copy runs before the drop, and since the old key was account alone, no two
            // copied rows can share the wider key.
            database.execSQL("INSERT INTO Bookmark_new (" + columns + ") SELECT " + columns + " FROM Bookmark");
            database.execSQL("DROP TABLE Bookmark");
            database.execSQL("ALTER TABLE Bookmark_new RENAME TO Bookmark");
        }
    };
}
