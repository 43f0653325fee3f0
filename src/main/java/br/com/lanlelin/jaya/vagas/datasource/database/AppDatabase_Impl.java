/*
 * Implements AppDatabase for Room. It creates, validates and drops the two tables, tracks them for
 * change notifications, wipes them on request and hands out one lazily built DAO of each kind.
 * createOpenHelper wires in a RoomOpenHelper whose delegate is called when the file is opened,
 * created or migrated. onOpen stores the database and starts the invalidation tracker before user
 * callbacks run.
 */
package br.com.lanlelin.jaya.vagas.datasource.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import br.com.lanlelin.jaya.vagas.datasource.database.Role.RoleDao;
import br.com.lanlelin.jaya.vagas.datasource.database.Role.RoleDao_Impl;
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearchDao;
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearchDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Created on first use by the accessors below. The fields are volatile so that a DAO built by
  // one thread is seen fully by others without taking the lock.
  private volatile RecentSearchDao _recentSearchDao;

  private volatile RoleDao _roleDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Delegate(1) states schema version 1, matching the @Database version. The hash strings passed
    // after the delegate are compared with the one stored in room_master_table when the file
    // opens; a mismatch with no migration available makes Room refuse the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The primary key spans role and local, so the table holds at most one row per pair.
        // updateDate is stored as an integer.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recentSearch` (`role` TEXT NOT NULL, `local` TEXT NOT NULL, `updateDate` INTEGER NOT NULL, PRIMARY KEY(`role`, `local`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `role` (`value` TEXT NOT NULL, PRIMARY KEY(`value`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 records the schema identity on creation; it is the same string given as the
        // identity hash below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b6f5a1de0c3e4b1f9e7a2c8d4f6b0a13')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Runs on a destructive migration; callbacks hear of it only after both tables are gone.
        // mCallbacks is null when the builder registered no callbacks.
        db.execSQL("DROP TABLE IF EXISTS `recentSearch`");
        db.execSQL("DROP TABLE IF EXISTS `role`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Only notifies callbacks; the tables already exist from createAllTables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The database is stored and the tracker is set up before callbacks run, so callbacks see
        // a database that Room can already use.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Each column lists its name, type, not-null flag and place in the primary key: role is 1,
        // local is 2, and updateDate is 0, meaning it is not in the key. The expected table, with
        // no foreign keys or indices, is compared with what TableInfo.read finds in the file.
        final HashMap<String, TableInfo.Column> _columnsRecentSearch = new HashMap<String, TableInfo.Column>(3);
        _columnsRecentSearch.put("role", new TableInfo.Column("role", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("local", new TableInfo.Column("local", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("updateDate", new TableInfo.Column("updateDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoRecentSearch = new TableInfo("recentSearch", _columnsRecentSearch, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingRecentSearch = TableInfo.read(db, "recentSearch");
        // Any difference returns a failed result carrying both descriptions, and Room then stops
        // opening the database with that text.
        if (!_infoRecentSearch.equals(_existingRecentSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "recentSearch(br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch).\n"
                  + " Expected:\n" + _infoRecentSearch + "\n"
                  + " Found:\n" + _existingRecentSearch);
        }
        final HashMap<String, TableInfo.Column> _columnsRole = new HashMap<String, TableInfo.Column>(1);
        _columnsRole.put("value", new TableInfo.Column("value", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoRole = new TableInfo("role", _columnsRole, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingRole = TableInfo.read(db, "role");
        if (!_infoRole.equals(_existingRole)) {
          return new RoomOpenHelper.ValidationResult(false, "role(br.com.lanlelin.jaya.vagas.datasource.database.Role.Role).\n"
                  + " Expected:\n" + _infoRole + "\n"
                  + " Found:\n" + _existingRole);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b6f5a1de0c3e4b1f9e7a2c8d4f6b0a13", "5c0d9e2a7b4f1c6e8a3d0b9f2e7c4a15");
    // Opens the file named in the configuration, which AppDatabase.getInstance sets to vagas.db,
    // through the factory the builder chose.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observes both tables; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recentSearch","role");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `recentSearch`");
      _db.execSQL("DELETE FROM `role`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction ends even if a DELETE failed, in which case neither delete is kept.
      super.endTransaction();
      // Forces a full WAL checkpoint so the deletions reach the main file before VACUUM shrinks
      // it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller is still inside
      // an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RecentSearchDao.class, RecentSearchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoleDao.class, RoleDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public RecentSearchDao recentSearchDao() {
    // Double-checked lazy creation, built under the database's lock, gives one RecentSearchDao per
    // database instance; roleDao below works the same way.
    if (_recentSearchDao != null) {
      return _recentSearchDao;
    } else {
      synchronized(this) {
        if(_recentSearchDao == null) {
          _recentSearchDao = new RecentSearchDao_Impl(this);
        }
        return _recentSearchDao;
      }
    }
  }

  @Override
  public RoleDao roleDao() {
    if (_roleDao != null) {
      return _roleDao;
    } else {
      synchronized(this) {
        if(_roleDao == null) {
          _roleDao = new RoleDao_Impl(this);
        }
        return _roleDao;
      }
    }
  }
}
