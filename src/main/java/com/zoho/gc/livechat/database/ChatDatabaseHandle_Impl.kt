/*
 * Implements the session queries directly over a RoomDatabase. One insertion adapter writes all
 * eight columns, and every read goes through readOne, which maps the first cursor row to a
 * ZDGCSessionEntity or gives null. getSession defers its query into a Maybe that runs when
 * subscribed. observeSession hands the same query to RxRoom, which reruns it whenever the session
 * table changes. getActiveSession runs its query on the calling thread and releases the statement
 * at once.
 */
package com.zoho.gc.livechat.database

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import io.reactivex.Flowable
import io.reactivex.Maybe
import java.util.concurrent.Callable

/**
 * Room 2.6 generated-style (Kotlin) implementation of ChatDatabaseHandle, written by hand (the build
 * runs no annotation processor).
 */
class ChatDatabaseHandle_Impl(private val __db: RoomDatabase) : ChatDatabaseHandle {
    /**
     * The column order in the INSERT must match the bind indexes below; fetchConfig_token is the
     * embedded FetchConfig's token, flattened under its prefix.
     */
    private val __insertionAdapterOfZDGCSessionEntity = object : EntityInsertionAdapter<ZDGCSessionEntity>(__db) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `session` (`id`,`appId`,`active`,`scopeId`,`userType`,`wmsId`,`sessionId`,`fetchConfig_token`) VALUES (?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ZDGCSessionEntity) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.appId)
            // Booleans are stored as 1 or 0, and readOne reads them back with != 0.
            statement.bindLong(3, if (entity.active) 1L else 0L)
            statement.bindString(4, entity.scopeId)
            statement.bindString(5, entity.userType)
            statement.bindString(6, entity.wmsId)
            statement.bindString(7, entity.sessionId)
            statement.bindString(8, entity.fetchConfig.token)
        }
    }

    override fun saveSession(session: ZDGCSessionEntity) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfZDGCSessionEntity.insert(session)
            // Without this mark, endTransaction rolls the insert back.
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun getSession(appId: String): Maybe<ZDGCSessionEntity> {
        val _statement = byAppId(appId)
        // The statement is bound now, but the query runs only when the Maybe is subscribed; a null
        // from readOne makes the Maybe complete empty.
        return Maybe.fromCallable(Callable { readOne(_statement) })
    }

    override fun observeSession(appId: String): Flowable<ZDGCSessionEntity> {
        val _statement = byAppId(appId)
        // RxRoom watches the session table and reruns readOne after each write to it, so a
        // saveSession for the same appId emits the new row.
        return RxRoom.createFlowable(__db, false, arrayOf("session"), Callable { readOne(_statement) })
    }

    override fun getActiveSession(): ZDGCSessionEntity? {
        __db.assertNotSuspendingTransaction()
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM session WHERE active = 1 LIMIT 1", 0)
        try {
            return readOne(_statement)
        } finally {
            // Returns the statement to RoomSQLiteQuery's pool even when reading throws.
            _statement.release()
        }
    }

    private fun byAppId(appId: String) =
        RoomSQLiteQuery.acquire("SELECT * FROM session WHERE appId = ? LIMIT 1", 1).apply { bindString(1, appId) }

    /** The first row, or null (which a Maybe or Flowable emits as nothing). */
    private fun readOne(_statement: RoomSQLiteQuery): ZDGCSessionEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // With no row, returns before any column is read.
            if (!_cursor.moveToFirst()) return null
            return ZDGCSessionEntity().apply {
                id = _cursor.getString(getColumnIndexOrThrow(_cursor, "id"))
                appId = _cursor.getString(getColumnIndexOrThrow(_cursor, "appId"))
                // Any nonzero stored value reads back as true.
                active = _cursor.getInt(getColumnIndexOrThrow(_cursor, "active")) != 0
                scopeId = _cursor.getString(getColumnIndexOrThrow(_cursor, "scopeId"))
                userType = _cursor.getString(getColumnIndexOrThrow(_cursor, "userType"))
                wmsId = _cursor.getString(getColumnIndexOrThrow(_cursor, "wmsId"))
                sessionId = _cursor.getString(getColumnIndexOrThrow(_cursor, "sessionId"))
                fetchConfig.token = _cursor.getString(getColumnIndexOrThrow(_cursor, "fetchConfig_token"))
            }
        } finally {
            _cursor.close()
        }
    }
}
