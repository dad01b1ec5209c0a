/*
 * Stand-in for SQLCipher for Android (net.zetetic:android-database-sqlcipher), whose native code
 * cannot load here: the same calls, done by Android's own SQLite (android.database.sqlite). The
 * passphrase is accepted and not applied, so the file is not encrypted. Only the members the app
 * calls are here.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteProgram;

public class SQLiteDatabase {

    /** Same value as SQLCipher's and Android's: a conflicting row is replaced. */
    public static final int CONFLICT_REPLACE = android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE;

    private final android.database.sqlite.SQLiteDatabase database;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    /** SQLCipher loads its native libraries here; Android's SQLite needs none. */
    public static void loadLibs(Context context) {
    }

    /** Opens the database file at path, creating it when missing. */
    public static SQLiteDatabase openOrCreateDatabase(String path, char[] password, CursorFactory factory) {
        try {
            return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, factory));
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    /** Inserts a row, resolving a conflict with the given algorithm; returns the row id or -1. */
    public long insert(String table, int conflictAlgorithm, ContentValues values) {
        return database.insertWithOnConflict(table, null, values, conflictAlgorithm);
    }

    /** Runs a query, binding each argument by its type. */
    public Cursor query(String sql, final Object[] bindArgs) {
        return database.rawQueryWithFactory((db, driver, editTable, query) -> {
            bind(query, bindArgs);
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }

    private static void bind(SQLiteProgram program, Object[] bindArgs) {
        if (bindArgs == null) {
            return;
        }
        for (int i = 0; i < bindArgs.length; i++) {
            Object arg = bindArgs[i];
            int index = i + 1;
            if (arg == null) {
                program.bindNull(index);
            } else if (arg instanceof byte[]) {
                program.bindBlob(index, (byte[]) arg);
            } else if (arg instanceof Float || arg instanceof Double) {
                program.bindDouble(index, ((Number) arg).doubleValue());
            } else if (arg instanceof Number) {
                program.bindLong(index, ((Number) arg).longValue());
            } else if (arg instanceof Boolean) {
                program.bindLong(index, (Boolean) arg ? 1 : 0);
            } else {
                program.bindString(index, arg.toString());
            }
        }
    }
}
