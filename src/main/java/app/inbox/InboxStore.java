/*
 * Inserts one push message straight into the PushMessage table, reaching the Room database through
 * the use case's repository chain instead of through a DAO method. The column names in the
 * ContentValues must match the table's columns for the insert to succeed.
 */
package app.inbox;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.account.service.ReminderRepository;
import app.database.PushMessageDaoImpl;
import app.usecase.ChannelUseCase;

import androidx.room.RoomDatabase;

/**
 * Keeps a received push message for the inbox: one PushMessage row, in the database the inbox's
 * use case reads it from (ChannelUseCase → ReminderRepository → PushMessageDaoImpl), which lists
 * the rows newest first by timestamp.
 */
public final class InboxStore {

    public static long save(ChannelUseCase inboxUseCase, String subject, String message, String additionalText, long timestamp, String deeplink) {
        // Each cast throws ClassCastException unless the use case's repository chain holds exactly
        // these types, as it does for ChannelUseCase instances built over prefetchApiProvider.
        RoomDatabase database = ((PushMessageDaoImpl) ((ReminderRepository) inboxUseCase.repository).repository.timeFormatter).database;
        ContentValues values = new ContentValues();
        values.put("subject", subject);
        values.put("message", message);
        values.put("additionalText", additionalText);
        values.put("timestamp", timestamp);
        values.put("deeplink", deeplink);
        // CONFLICT_NONE adds no ON CONFLICT clause; the result is the new row's id, which the
        // caller receives unchanged.
        return database.getOpenHelper().getWritableDatabase().insert("PushMessage", SQLiteDatabase.CONFLICT_NONE, values);
    }

    private InboxStore() {}
}
