/*
 * Implements RoleDao on a RoomDatabase. Inserts run in one transaction through an adapter that
 * writes INSERT OR REPLACE, and the two reads bind their SQL and map the cursor back to ints or
 * Role values. Each read takes a pooled RoomSQLiteQuery and releases it with the cursor in
 * finally. No call may come from inside a suspending transaction.
 */
package br.com.lanlelin.jaya.vagas.datasource.database.Role;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class RoleDao_Impl implements RoleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Role> __insertionAdapterOfRole;

  public RoleDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Binds each Role's value as the only column. Because of REPLACE, a duplicate value overwrites
    // the existing row instead of failing.
    this.__insertionAdapterOfRole = new EntityInsertionAdapter<Role>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `role` (`value`) VALUES (?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Role value) {
        stmt.bindString(1, value.getValue());
      }
    };
  }

  @Override
  public void insertAll(final List<Role> roles) {
    __db.assertNotSuspendingTransaction();
    // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
    // the list is stored all or nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRole.insert(roles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countRoles() {
    final String _sql = "SELECT COUNT(*) FROM role";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row; the 0 fallback only covers an empty cursor.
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

  @Override
  public List<Role> searchRoles(final String input) {
    // The bound input sits between two % wildcards, so "dev" matches "Developer" and an empty
    // input matches every row; % or _ typed by the user also act as wildcards.
    final String _sql = "SELECT * FROM role WHERE value LIKE '%' || ? || '%' ORDER BY value";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, input);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      // Sized to the row count up front.
      final List<Role> _result = new ArrayList<Role>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(new Role(_cursor.getString(_cursorIndexOfValue)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Role has only a String column, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
