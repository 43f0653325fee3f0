/*
 * Implements the chat database for Room. createOpenHelper hands Room a delegate that creates the
 * chats, layout and ZDLabelEntity tables on a new file, drops them on a destructive fallback,
 * checks after a migration that the live tables match the expected columns, and starts the
 * invalidation tracker on open. createInvalidationTracker names the same three tables, so writes
 * to them reach observers, and clearAllTables empties all three in one transaction. The DAO is
 * built once on first request and shared through a volatile field. The CREATE statements, the
 * validation column lists and the identity hash must change together, or opening an existing file
 * fails.
 */
package com.zoho.desk.conversation.chat.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room 2.6 generated-style implementation of ZDChatDb, version 3 (written by hand; the build runs
 * no annotation processor). The schema it creates and validates is the one ZDChatDb's migrations
 * lead to.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ZDChatDb_Impl extends ZDChatDb {
  // Built lazily by chatDao; volatile so the unlocked first check in chatDao sees a fully
  // constructed DAO published by another thread.
  private volatile ZDChatDao _zDChatDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(3) is the schema version Room writes to the file; an existing file at a lower
    // version runs the builder's migrations between onPreMigrate and onPostMigrate, then passes
    // onValidateSchema before it opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Each column comes from a ZDChat field: embedded fields carry their actorInfo_ or
        // attachment_ prefix, and booleans and rating are INTEGER NOT NULL. `index` needs
        // back-quotes because INDEX is an SQL keyword. This text must agree with the chats columns
        // in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chats` (`index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` TEXT NOT NULL, `messageId` TEXT, `createdTime` TEXT, `message` TEXT, `type` TEXT, `direction` TEXT, `status` TEXT, `typeObject` TEXT, `zdSentTo` TEXT, `value` TEXT, `errorMessage` TEXT, `isSkipped` INTEGER NOT NULL, `isClickable` INTEGER NOT NULL, `isRated` INTEGER NOT NULL, `showSubmitTicket` INTEGER NOT NULL, `rating` INTEGER NOT NULL, `skippable` INTEGER NOT NULL, `showConfirmation` INTEGER NOT NULL, `submitted` INTEGER NOT NULL, `showLoading` INTEGER NOT NULL, `appId` TEXT, `actorInfo_name` TEXT, `actorInfo_id` TEXT, `actorInfo_type` TEXT, `actorInfo_service` TEXT, `actorInfo_photoUrl` TEXT, `attachment_name` TEXT, `attachment_size` TEXT, `attachment_type` TEXT, `attachment_createdTime` TEXT, `attachment_id` TEXT, `attachment_url` TEXT, `meta` TEXT)");
        // The key is the pair (id, messageId), so the same id can appear once per message. No
        // foreign key ties these rows to chats, so deleting a chat leaves its layout rows in
        // place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `layout` (`id` TEXT NOT NULL, `messageId` TEXT NOT NULL, `type` TEXT, `rowIndex` INTEGER NOT NULL, `arrangement` TEXT, `content` TEXT, `value` TEXT, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`id`, `messageId`))");
        // The table takes the class name because ZDLabelEntity's @Entity gives no tableName; there
        // is one row per key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ZDLabelEntity` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Room compares this stored hash with the identity hash passed to RoomOpenHelper and
        // refuses to open the file when they differ, so every copy of the string must stay equal.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b697e10467666c6ee2348e98d08847f')");
      }

      // Runs only on a destructive fallback. Every row in the three tables is lost before the
      // tables are created again, and registered callbacks hear of it through
      // onDestructiveMigration.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `chats`");
        db.execSQL("DROP TABLE IF EXISTS `layout`");
        db.execSQL("DROP TABLE IF EXISTS `ZDLabelEntity`");
        // mCallbacks holds the callbacks added on the database builder and is null when none were
        // added, hence the check.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Called only for a new file, after createAllTables has run; it just forwards to the
      // builder's callbacks.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase must be set before the tracker is initialised, because the tracker works
        // through this connection; the builder's onOpen callbacks run last and so see a ready
        // database.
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
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any FTS content-sync triggers Room made before the migrations run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing needs redoing after migrations, since no FTS tables or views are declared here.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Builds the expected TableInfo of each table and compares it with TableInfo.read on the
      // live file, in the order chats, layout, ZDLabelEntity. The first mismatch returns false
      // with both forms in the message, and Room then fails the open with that text.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> _columns;
        _columns = new HashMap<String, TableInfo.Column>(34);
        // Column arguments are name, SQL type, not-null, position in the primary key (0 when not
        // in it), default value and origin; in chats only `index` has position 1. Each value must
        // match the CREATE TABLE text exactly.
        _columns.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("messageId", new TableInfo.Column("messageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("createdTime", new TableInfo.Column("createdTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("direction", new TableInfo.Column("direction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("typeObject", new TableInfo.Column("typeObject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("zdSentTo", new TableInfo.Column("zdSentTo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isSkipped", new TableInfo.Column("isSkipped", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isClickable", new TableInfo.Column("isClickable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isRated", new TableInfo.Column("isRated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("showSubmitTicket", new TableInfo.Column("showSubmitTicket", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("rating", new TableInfo.Column("rating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("skippable", new TableInfo.Column("skippable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("showConfirmation", new TableInfo.Column("showConfirmation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("submitted", new TableInfo.Column("submitted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("showLoading", new TableInfo.Column("showLoading", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("appId", new TableInfo.Column("appId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("actorInfo_name", new TableInfo.Column("actorInfo_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("actorInfo_id", new TableInfo.Column("actorInfo_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("actorInfo_type", new TableInfo.Column("actorInfo_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("actorInfo_service", new TableInfo.Column("actorInfo_service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("actorInfo_photoUrl", new TableInfo.Column("actorInfo_photoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("attachment_name", new TableInfo.Column("attachment_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("attachment_size", new TableInfo.Column("attachment_size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("attachment_type", new TableInfo.Column("attachment_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("attachment_createdTime", new TableInfo.Column("attachment_createdTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("attachment_id", new TableInfo.Column("attachment_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("attachment_url", new TableInfo.Column("attachment_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("meta", new TableInfo.Column("meta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mirror the CREATE statements, which declare neither.
        final TableInfo _infochats = new TableInfo("chats", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingchats = TableInfo.read(db, "chats");
        if (!_infochats.equals(_existingchats)) {
          // The message names the entity class behind the table, so a failed migration points to
          // the Java type whose fields the table must match.
          return new RoomOpenHelper.ValidationResult(false, "chats(com.zoho.desk.conversation.pojo.ZDChat).\n"
                  + " Expected:\n" + _infochats + "\n"
                  + " Found:\n" + _existingchats);
        }
        _columns = new HashMap<String, TableInfo.Column>(8);
        _columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 makes messageId the second key column after id, as in PRIMARY KEY(`id`,
        // `messageId`); swapping the positions fails validation.
        _columns.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("rowIndex", new TableInfo.Column("rowIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("arrangement", new TableInfo.Column("arrangement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infolayout = new TableInfo("layout", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existinglayout = TableInfo.read(db, "layout");
        if (!_infolayout.equals(_existinglayout)) {
          return new RoomOpenHelper.ValidationResult(false, "layout(com.zoho.desk.conversation.pojo.ZDLayoutDetail).\n"
                  + " Expected:\n" + _infolayout + "\n"
                  + " Found:\n" + _existinglayout);
        }
        _columns = new HashMap<String, TableInfo.Column>(2);
        _columns.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoZDLabelEntity = new TableInfo("ZDLabelEntity", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingZDLabelEntity = TableInfo.read(db, "ZDLabelEntity");
        if (!_infoZDLabelEntity.equals(_existingZDLabelEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ZDLabelEntity(com.zoho.desk.conversation.database.ZDLabelEntity).\n"
                  + " Expected:\n" + _infoZDLabelEntity + "\n"
                  + " Found:\n" + _existingZDLabelEntity);
        }
        // All three tables matched, so the open goes ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6b697e10467666c6ee2348e98d08847f", "6b697e10467666c6ee2348e98d08847f");
    // Hands Room's callback to the configured SQLite helper factory, with the builder's context
    // and file name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these three tables are tracked; a write to any of them marks queries observed over it
    // as stale, so they run again.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chats", "layout", "ZDLabelEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three DELETEs run in one transaction, so a failure partway leaves every table as it
      // was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `chats`");
      _db.execSQL("DELETE FROM `layout`");
      _db.execSQL("DELETE FROM `ZDLabelEntity`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally, so a thrown DELETE still ends the transaction, rolled back
      // because setTransactionSuccessful was not reached.
      super.endTransaction();
      // The full checkpoint copies the write-ahead log into the main file, and VACUUM then shrinks
      // that file. VACUUM cannot run inside a transaction, so it is skipped while an outer
      // transaction is still open on this connection.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks that each converter class the DAO lists here was supplied on the database
    // builder.
    _typeConvertersMap.put(ZDChatDao.class, ZDChatDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // There are no auto-migration specs and no auto-migrations, so every version step must come from
  // migrations added on the builder.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  // Double-checked locking: the fast path reads the volatile field without a lock, and the second
  // check inside synchronized stops two threads from each building a DAO, so every caller gets the
  // same instance.
  @Override
  public ZDChatDao chatDao() {
    if (_zDChatDao != null) {
      return _zDChatDao;
    } else {
      synchronized(this) {
        if(_zDChatDao == null) {
          _zDChatDao = new ZDChatDao_Impl(this);
        }
        return _zDChatDao;
      }
    }
  }
}
