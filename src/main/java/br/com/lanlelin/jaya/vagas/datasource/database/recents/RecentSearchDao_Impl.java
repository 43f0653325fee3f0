/*
 * Stores and reads recent searches in a Room table named recentSearch. Writes run inside database
 * transactions, and reads turn cursor rows back into RecentSearch objects. Inserts replace any row
 * whose key conflicts, single deletes match on the role and local pair, and deleteAll empties the
 * table. Reads return the five newest entries, the single oldest entry, or the row count. Each
 * operation first asserts it is not running inside a suspending transaction, and each read closes
 * its cursor and releases its query in a finally block.
 */
package br.com.lanlelin.jaya.vagas.datasource.database.recents;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class RecentSearchDao_Impl implements RecentSearchDao {
  /**
   * The one database that every adapter, statement and query in this class runs against. It is
   * supplied at construction and never replaced.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecentSearch> __insertionAdapterOfRecentSearch;

  private final EntityDeletionOrUpdateAdapter<RecentSearch> __deletionAdapterOfRecentSearch;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RecentSearchDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Binds role, local and updateDate to placeholders 1 to 3 in the column order of the query.
    // Null strings are bound as SQL NULL, while updateDate is a primitive long and is always
    // bound.
    this.__insertionAdapterOfRecentSearch = new EntityInsertionAdapter<RecentSearch>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `recentSearch` (`role`,`local`,`updateDate`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final RecentSearch value) {
        if (value.getRole() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRole());
        }
        if (value.getLocal() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocal());
        }
        stmt.bindLong(3, value.getUpdateDate());
      }
    };
    // Deletes match only on role and local, so updateDate plays no part in choosing the row.
    this.__deletionAdapterOfRecentSearch = new EntityDeletionOrUpdateAdapter<RecentSearch>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `recentSearch` WHERE `role` = ? AND `local` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final RecentSearch value) {
        if (value.getRole() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRole());
        }
        if (value.getLocal() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocal());
        }
      }
    };
    // Holds one compiled DELETE that is reused across calls, which is why deleteAll acquires it
    // and releases it each time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from recentSearch";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<RecentSearch> recents) {
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction. If any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row of the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentSearch.insert(recents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final RecentSearch recent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentSearch.insert(recent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItem(final RecentSearch recent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, which is discarded here, so deleting a missing
      // row passes silently.
      __deletionAdapterOfRecentSearch.handle(recent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in the outer finally, so it
    // goes back to the shared holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<RecentSearch> getAllOrderByMostRecents() {
    // LIMIT 5 caps the result. Seven rows give the five largest updateDate values, newest first,
    // three rows give all three, and an empty table gives an empty list.
    final String _sql = "SELECT * FROM recentSearch ORDER BY updateDate DESC LIMIT 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "local");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      // The cursor's row count sizes the list up front, so adding at most five items never grows
      // it.
      final List<RecentSearch> _result = new ArrayList<RecentSearch>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecentSearch _item;
        final String _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getString(_cursorIndexOfRole);
        }
        final String _tmpLocal;
        if (_cursor.isNull(_cursorIndexOfLocal)) {
          _tmpLocal = null;
        } else {
          _tmpLocal = _cursor.getString(_cursorIndexOfLocal);
        }
        final long _tmpUpdateDate;
        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
        _item = new RecentSearch(_tmpRole,_tmpLocal,_tmpUpdateDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RecentSearch getLastItem() {
    // Ascending order with LIMIT 1 picks the oldest entry. For example, with updateDate values
    // 100, 250 and 300 the row with 100 is returned, and an empty table gives null.
    final String _sql = "SELECT * FROM recentSearch ORDER BY updateDate ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "local");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final RecentSearch _result;
      if(_cursor.moveToFirst()) {
        final String _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getString(_cursorIndexOfRole);
        }
        final String _tmpLocal;
        if (_cursor.isNull(_cursorIndexOfLocal)) {
          _tmpLocal = null;
        } else {
          _tmpLocal = _cursor.getString(_cursorIndexOfLocal);
        }
        final long _tmpUpdateDate;
        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
        _result = new RecentSearch(_tmpRole,_tmpLocal,_tmpUpdateDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countRecentSearch() {
    // COUNT(*) always yields exactly one row, so the fallback of 0 below only guards against a
    // cursor with no rows.
    final String _sql = "SELECT COUNT(*) from recentSearch";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because none of this DAO's columns needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
