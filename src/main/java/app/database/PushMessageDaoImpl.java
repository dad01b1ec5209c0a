/*
 * Reads and deletes push notification rows in the PushMessage table through Room. loadNodes
 * returns a lazy Single that, once subscribed, queries every row newest first and turns each
 * cursor row into a PushMessage. deleteNodes removes rows by id right away, inside a transaction.
 * Both work through the RoomDatabase given to the constructor, and Room asserts that deleteNodes
 * is not called on the main thread.
 */
package app.database;

import androidx.room.util.CursorUtil;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.push.model.PushMessage;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import f.d.c.a.j0.a.z0;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements NodeDao, holding no state beyond the database reference.
 */
public final class PushMessageDaoImpl implements NodeDao {
    /**
     * Shared by both methods; loadNodes reaches it from its anonymous Callable through
     * PushMessageDaoImpl.this.
     */
    public final RoomDatabase database;

    public PushMessageDaoImpl(RoomDatabase database) {
        this.database = database;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public Single<List<PushMessage>> loadNodes() {
        // Acquired once per loadNodes call with zero bind arguments, because the SQL has no
        // placeholders. It is reused by every subscription to the returned Single until finalize
        // releases it.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PushMessage ORDER BY timestamp DESC", 0);
        // fromCallable defers the query until subscription, and each subscription runs call()
        // again. The work runs on whichever thread subscribes, so the caller's scheduler decides
        // where the database is read.
        Single<List<PushMessage>> source = Single.fromCallable(new Callable<List<PushMessage>>() {

            @Override
            public List<PushMessage> call() throws Exception {
                // Runs the query without copying the cursor and with no cancellation signal.
                Cursor cursor = DBUtil.query(PushMessageDaoImpl.this.database, query, false, null);
                try {
                    // Column positions are looked up once by name before the loop. A missing
                    // column throws instead of reading the wrong data.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int subjectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                    int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                    int additionalTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additionalText");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int deeplinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deeplink");
                    // Presized to the row count; an empty table yields an empty list, not null.
                    ArrayList messages = new ArrayList(cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row in
                    // timestamp-descending order.
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idIndex);
                        String subject = cursor.getString(subjectIndex);
                        String message = cursor.getString(messageIndex);
                        String additionalText = cursor.getString(additionalTextIndex);
                        long timestamp = cursor.getLong(timestampIndex);
                        String deeplink = cursor.getString(deeplinkIndex);
                        // The id column becomes the PushMessage index field.
                        messages.add(new PushMessage(id, subject, message, additionalText, timestamp, deeplink));
                    }
                    return messages;
                } finally {
                    // Closed in finally, so a failing column read still frees the cursor.
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(source, "source is null");
        return source;
    }

    @Override
    public void deleteNodes(int... ids) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM PushMessage WHERE id IN (");
        int length = ids.length;
        for (int i = 0; i < length; i++) {
            sb.append("?");
            // A comma goes only between placeholders, never after the last one.
            if (i < length - 1) {
                sb.append(",");
            }
        }
        sb.append(")");
        String sql = sb.toString();
        RoomDatabase db = this.database;
        // Room throws here if the call is on the main thread.
        db.assertNotMainThread();
        db.assertNotSuspendingTransaction();
        // Compiled against the writable database before the transaction opens, using the SQL built
        // above.
        SupportSQLiteStatement statement = db.getOpenHelper().getWritableDatabase().compileStatement(sql);
        // SQLite bind positions start at 1, not 0.
        int index = 1;
        for (int id : ids) {
            statement.bindLong(index, id);
            index++;
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back. The number of deleted rows is discarded.
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
