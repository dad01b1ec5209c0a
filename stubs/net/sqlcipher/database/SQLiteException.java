/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteException (see
 * SQLiteDatabase in this package): thrown when a database cannot be opened.
 */
package net.sqlcipher.database;

public class SQLiteException extends android.database.SQLException {

    public SQLiteException(String message) {
        super(message);
    }
}
