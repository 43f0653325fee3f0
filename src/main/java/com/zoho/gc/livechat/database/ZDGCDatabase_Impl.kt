/*
 * Builds the Room database that holds the single session table at schema version 1. The open
 * helper's delegate creates, drops, validates and opens the table, and the same identity hash is
 * passed as both the expected and the legacy hash. Opening records the SQLite handle, starts the
 * invalidation tracker that observeSession's flowable depends on, and then runs any registered
 * callbacks. sessionDao creates one ChatDatabaseHandle_Impl per database on first use, and
 * clearAllTables empties the table and then compacts the file.
 */
package com.zoho.gc.livechat.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Room 2.6 generated-style (Kotlin) implementation of ZDGCDatabase, version 1, written by hand (the
 * build runs no annotation processor).
 */
internal class ZDGCDatabase_Impl : ZDGCDatabase() {
    /**
     * Volatile so that a handle written inside the synchronized block in sessionDao is seen by
     * threads that read it without the lock.
     */
    @Volatile
    private var _chatDatabaseHandle: ChatDatabaseHandle? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // These column types and NOT NULL flags must agree with onValidateSchema, or
                // opening an existing file fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `session` (`id` TEXT NOT NULL, `appId` TEXT NOT NULL, `active` INTEGER NOT NULL, `scopeId` TEXT NOT NULL, `userType` TEXT NOT NULL, `wmsId` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `fetchConfig_token` TEXT NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL(RoomMasterTable.CREATE_QUERY)
                // Room compares the hash stored here with the one given to RoomOpenHelper each
                // time the file is opened.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `session`")
                // Registered callbacks hear of a destructive migration only after the table is
                // gone.
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                // Starting the tracker here, before the callbacks, is what lets RxRoom flowables
                // hear of writes to session.
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columns = HashMap<String, TableInfo.Column>(8)
                for (name in listOf("id", "appId", "active", "scopeId", "userType", "wmsId", "sessionId", "fetchConfig_token")) {
                    // For example, "active" becomes an INTEGER NOT NULL column at key position 0,
                    // "id" a TEXT column at primary-key position 1, and every other name a TEXT
                    // column at position 0.
                    _columns[name] = TableInfo.Column(name, if (name == "active") "INTEGER" else "TEXT", true,
                        if (name == "id") 1 else 0, null, TableInfo.CREATED_FROM_ENTITY)
                }
                val _info = TableInfo("session", _columns, HashSet(), HashSet())
                val _existing = TableInfo.read(db, "session")
                // Any difference in names, types, nullability or key position fails the open, with
                // a message that shows both schemas.
                return if (_info != _existing) RoomOpenHelper.ValidationResult(false,
                    "session(com.zoho.gc.livechat.database.ZDGCSessionEntity).\n Expected:\n$_info\n Found:\n$_existing")
                else RoomOpenHelper.ValidationResult(true, null)
            }
        }, HASH, HASH)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        )
    }

    /**
     * Only the session table is tracked.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, HashMap(0), HashMap(0), "session")

    override fun clearAllTables() {
        // Throws on the main thread, because the delete, checkpoint and VACUUM all block.
        assertNotMainThread()
        val _db = openHelper.writableDatabase
        try {
            beginTransaction()
            _db.execSQL("DELETE FROM `session`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            // After the transaction ends, a full WAL checkpoint and then a VACUUM, which runs only
            // outside a transaction, shrink the file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) _db.execSQL("VACUUM")
        }
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
        hashMapOf(ChatDatabaseHandle::class.java to emptyList())

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        ArrayList()

    /**
     * Double-checked: the fast path reads the field without locking, and inside the lock it is
     * read again so that two threads racing on first use still share one handle.
     */
    override fun sessionDao(): ChatDatabaseHandle =
        _chatDatabaseHandle ?: synchronized(this) {
            _chatDatabaseHandle ?: ChatDatabaseHandle_Impl(this).also { _chatDatabaseHandle = it }
        }

    private companion object {
        const val HASH = "7f3c1e2a9b0d4c5e8f6a1b2c3d4e5f60"
    }
}
