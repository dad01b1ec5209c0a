/*
 * Implements BookmarkDao on Room. save inserts through an adapter with an OR REPLACE insert,
 * deleteBookmark runs a reusable shared statement, and observeBookmark wraps a bound query in a
 * Maybe. All three pick the row by the account, userId and contentId triple. Writes run inside a
 * transaction that is ended in finally, so an exception rolls the write back. observeBookmark
 * touches the database only when the Maybe is subscribed, not when it is built.
 */
package app.database;

import androidx.room.util.CursorUtil;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.bookmark.BookmarkResponse;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.internal.operators.maybe.MaybeFromCallable;

import java.util.concurrent.Callable;

public final class BookmarkDaoImpl implements BookmarkDao {
  public final androidx.room.RoomDatabase database;
  public final androidx.room.EntityInsertionAdapter<BookmarkResponse> insertionAdapter;
  public final SharedSQLiteStatement deleteAdapter;
  /**
   * Both adapters are built once per DAO; Room compiles their SQL when it is first used and reuses
   * the statement afterwards.
   */
  public BookmarkDaoImpl(androidx.room.RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<BookmarkResponse>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a save with an existing account, user and content id into an overwrite
        // of that row.
        return "INSERT OR REPLACE INTO `Bookmark` (`account`,`userId`,`contentId`,`title`,`contentType`,`position`,`creationDate`,`modifiedDate`) VALUES (?,?,?,?,?,?,?,?)";
      }
      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkResponse value) {
        // A null field is bound as SQL NULL. Since account, userId, contentId, title and
        // contentType are NOT NULL without defaults, a null in any of them makes the insert fail
        // and the transaction roll back.
        if (value.account == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.account);
        }
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        if (value.contentId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.contentId);
        }
        if (value.contentTitle == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.contentTitle);
        }
        if (value.contentType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.contentType);
        }
        if (value.position == null) {
          stmt.bindNull(6);
        } else {
          // The Integer position is unboxed and bound as a long, and only when it is non-null.
          stmt.bindLong(6, value.position);
        }
        if (value.creationDate == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.creationDate);
        }
        if (value.modifiedDate == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.modifiedDate);
        }
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // IS rather than = lets a null argument match rows whose column is NULL, where = would
        // match nothing.
        return "DELETE FROM Bookmark WHERE account IS ? AND userId IS ? AND contentId IS ?";
      }
    };
  }

  @Override
  public void save(final BookmarkResponse payload) {
    // Room throws here if the calling thread is inside a suspending transaction, so this blocking
    // delete must run outside one.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Binds and runs the insert, then releases the statement, also when the insert throws.
      insertionAdapter.insert(payload);
      // The transaction is marked successful only after the insert returns; endTransaction then
      // commits, and without this mark it rolls back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public io.reactivex.Maybe<BookmarkResponse> observeBookmark(String account, String userId, String contentId) {
    final String _sql = "SELECT * FROM Bookmark WHERE account IS ? AND userId IS ? AND contentId IS ? LIMIT 1";
    // acquire takes a pooled query sized for three arguments. It is released only in the
    // callable's finalize, so the bound query stays usable when the Maybe is subscribed more than
    // once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    if (contentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentId);
    }
    final Callable<BookmarkResponse> _callable = new Callable<BookmarkResponse>() {
      @Override
      public BookmarkResponse call() throws Exception {
        // Runs on the subscribing thread, without copying the cursor and without a cancellation
        // signal.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
          final BookmarkResponse _result;
          // LIMIT 1 yields at most one row; with none the result is null, which the Maybe delivers
          // as completion with no value.
          if(_cursor.moveToFirst()) {
            final String _tmpAccount;
            _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpContentId;
            _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            final Integer _tmpPosition;
            // position is nullable in the table, so a NULL stays null here instead of becoming 0
            // through getInt.
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null;
            } else {
              _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            }
            final String _tmpCreationDate;
            _tmpCreationDate = _cursor.getString(_cursorIndexOfCreationDate);
            final String _tmpModifiedDate;
            _tmpModifiedDate = _cursor.getString(_cursorIndexOfModifiedDate);
            _result = new BookmarkResponse(_tmpAccount,_tmpUserId,_tmpContentId,_tmpTitle,_tmpContentType,_tmpPosition,_tmpCreationDate,_tmpModifiedDate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    };
    io.reactivex.internal.functions.ObjectHelper.requireNonNull(_callable, "callable is null");
    // onAssembly lets any installed RxJava plugin hook wrap the Maybe before it is returned.
    return RxJavaPlugins.onAssembly(new MaybeFromCallable<BookmarkResponse>(_callable));
  }

  @Override
  public void deleteBookmark(String account, String userId, String contentId) {
    database.assertNotSuspendingTransaction();
    // acquire reuses the shared compiled statement when no other caller holds it, and the
    // arguments are bound before the transaction begins.
    final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
    int _argIndex = 1;
    if (account == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, account);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    if (contentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contentId);
    }
    database.beginTransaction();
    try {
      // The key matches at most one row, so this deletes 0 or 1 row; a bookmark that does not
      // exist is not an error.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The statement goes back to the shared slot after the transaction ends, including when the
      // delete throws.
      deleteAdapter.release(_stmt);
    }
  }
}
