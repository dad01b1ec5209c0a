/*
 * Keeps session entries as key-to-text rows in a single SQLCipher table named Raw, with objects
 * stored as Gson JSON text. writeValue and readValue convert between objects and JSON and then
 * call writeString and readString, which run the SQL. remove2 deletes the row for a key. The table
 * is created in the constructor, so it exists before any other method runs.
 */
package app.account.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.SystemClock;

import app.log.Logger;

import com.google.gson.Gson;

import net.sqlcipher.database.SQLiteDatabase;

public final class DatabaseSessionStore extends SessionStore {

    public final SQLiteDatabase database;

    public DatabaseSessionStore(SQLiteDatabase database) {
        this.database = database;
        // IF NOT EXISTS lets this run on every construction against a new or an existing database,
        // and id as primary key allows only one row per key.
        database.execSQL("CREATE TABLE IF NOT EXISTS Raw( id TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void writeValue(String key, Object value) {
        long time = SystemClock.elapsedRealtime();
        final String json = new Gson().toJson(value);
        writeString(key, json);
        time = SystemClock.elapsedRealtime() - time;
        String m = "set key = " + key + ", value = " + value + ", time = " + time;
    }

    @Override
    public <T> T readValue(String key, Class<T> type) {
        long time = SystemClock.elapsedRealtime();
        String json = readString(key);
        T value = null;
        // For a missing key readString answers "" rather than null, so this guard only skips Gson
        // when the stored value column itself was null.
        if(json != null) {
            value = new Gson().fromJson(json, type);
        }
        time = SystemClock.elapsedRealtime() - time;
        String m = "get key = " + key + ", value = " + value + ", class = " + type + ", time = " + time;
        return value;
    }

    @Override
    public void writeString(String key, String value) {
        SystemClock.elapsedRealtime();
        ContentValues values = new ContentValues();
        values.put("id", key);
        values.put("value", value);
        // CONFLICT_REPLACE turns a write to an existing key into an overwrite of its row instead
        // of a primary-key failure, so every write behaves as an upsert.
        database.insert(
                "Raw",
                SQLiteDatabase.CONFLICT_REPLACE,
                values
        );
        SystemClock.elapsedRealtime();
    }

    @Override
    public String readString(String key) {
        SystemClock.elapsedRealtime();
        // A missing key or a failed query leaves this at the empty string, and that is what the
        // caller receives.
        String strings = "";
        try {
            Cursor cursor = database.query(
                    "SELECT * FROM Raw WHERE id=? LIMIT 1",
                    new Object[]{key}
            );
            try {
                while (cursor.moveToNext()) {
                    // LIMIT 1 allows at most one row, so the loop reads at most one value; a null
                    // value column ends the loop with null returned.
                    strings = cursor.getString(cursor.getColumnIndex("value"));
                    if (strings != null) {
                        break;
                    }
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            // The query error is logged and not rethrown, so the caller gets "" just as for a
            // missing key.
            Logger.error("b", e, "");
        }
        SystemClock.elapsedRealtime();
        return strings;
    }

    @Override
    public void remove2(String key) {
        SystemClock.elapsedRealtime();
        database.delete("Raw", "id=?", new String[]{key});
        SystemClock.elapsedRealtime();
    }
}
