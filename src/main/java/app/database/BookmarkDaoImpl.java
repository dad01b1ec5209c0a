package app.database;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.bookmark.BookmarkResponse;

import d.t.j_2;
import d.t.m_2;

import f.d.c.a.j0.a.z0;

import io.reactivex.internal.operators.maybe.i_2;

import java.util.concurrent.Callable;

/**
 * Bookmark DAO over the Room database, writing in transactions.
 */
public final class BookmarkDaoImpl implements BookmarkDao {
  public final d.t.h_2 database;
  public final d.t.c_2<BookmarkResponse> insertionAdapter;
  public final m_2 deleteAdapter;
  public BookmarkDaoImpl(d.t.h_2 __db) {
    this.database = __db;
    this.insertionAdapter = new d.t.c_2<BookmarkResponse>(__db) {
      @Override
      public String c() {
        // OR REPLACE turns a save with an existing account into an overwrite of that row.
        return "INSERT OR REPLACE INTO `Bookmark` (`account`,`userId`,`contentId`,`title`,`contentType`,`position`,`creationDate`,`modifiedDate`) VALUES (?,?,?,?,?,?,?,?)";
      }
      @Override
      public void e(SupportSQLiteStatement stmt, BookmarkResponse value) {
        // Nulls are bound explicitly; binding a null string would throw, and NOT NULL columns then
        // reject the insert.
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
    this.deleteAdapter = new m_2(__db) {
      @Override
      public String c() {
        // IS instead of = lets a null argument match null columns.
        return "DELETE FROM Bookmark WHERE account IS ? AND userId IS ? AND contentId IS ?";
      }
    };
  }

  @Override
  public void save(final BookmarkResponse payload) {
    // Checks the calling thread before opening a transaction.
    database.b();
    database.c();
    try {
      final SupportSQLiteStatement _stmt = insertionAdapter.a();
      try {
        insertionAdapter.e(_stmt, payload);
        _stmt.executeInsert();
      } finally {
        // The statement is released even if the insert throws, so it can be reused.
        insertionAdapter.d(_stmt);
      }
      // Marks success; without it the transaction is rolled back at end.
      database.g();
    } finally {
      database.d();
    }
  }

  @Override
  public io.reactivex.h_2<BookmarkResponse> observeBookmark(String account, String userId, String contentId) {
    // Same IS matching as delete, so null arguments find rows with null columns.
    final String _sql = "SELECT * FROM Bookmark WHERE account IS ? AND userId IS ? AND contentId IS ? LIMIT 1";
    final j_2 _statement = j_2.g(_sql, 3);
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
        // The query runs on each subscription, not when this method is called.
        final Cursor _cursor = d.t.o.b.a(database, _statement, false, null);
        try {
          final int _cursorIndexOfAccount = c.a.b.b.a.B(_cursor, "account");
          final int _cursorIndexOfUserId = c.a.b.b.a.B(_cursor, "userId");
          final int _cursorIndexOfContentId = c.a.b.b.a.B(_cursor, "contentId");
          final int _cursorIndexOfTitle = c.a.b.b.a.B(_cursor, "title");
          final int _cursorIndexOfContentType = c.a.b.b.a.B(_cursor, "contentType");
          final int _cursorIndexOfPosition = c.a.b.b.a.B(_cursor, "position");
          final int _cursorIndexOfCreationDate = c.a.b.b.a.B(_cursor, "creationDate");
          final int _cursorIndexOfModifiedDate = c.a.b.b.a.B(_cursor, "modifiedDate");
          final BookmarkResponse _result;
          // No row yields null, which the Maybe turns into an empty completion.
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
            // Checks for null first because getInt would turn a null position into 0.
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
        _statement.i();
      }
    };
    io.reactivex.internal.functions.b.b(_callable, "callable is null");
    return z0.H1(new i_2<BookmarkResponse>(_callable));
  }

  @Override
  public void deleteBookmark(String account, String userId, String contentId) {
    database.b();
    final SupportSQLiteStatement _stmt = deleteAdapter.a();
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
    // All three ids are bound before the transaction opens, so a binding error leaves no open
    // transaction.
    database.c();
    try {
      _stmt.executeUpdateDelete();
      database.g();
    } finally {
      database.d();
      // The statement is returned after the transaction ends, also on failure.
      deleteAdapter.d(_stmt);
    }
  }
}
