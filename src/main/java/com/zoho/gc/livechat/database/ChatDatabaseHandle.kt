/*
 * Declares the Room queries on the session table: a one-shot and an observed lookup by appId, an
 * upsert, and a lookup of whichever row has active set.
 */
package com.zoho.gc.livechat.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
interface ChatDatabaseHandle {
    @Query("SELECT * FROM session WHERE appId = :appId LIMIT 1")
    fun getSession(appId: String): Maybe<ZDGCSessionEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveSession(session: ZDGCSessionEntity)

    @Query("SELECT * FROM session WHERE appId = :appId LIMIT 1")
    fun observeSession(appId: String): Flowable<ZDGCSessionEntity>

    /**
     * Blocking; gives null when no row is active, and LIMIT 1 keeps only the first row the query
     * returns.
     */
    @Query("SELECT * FROM session WHERE active = 1 LIMIT 1")
    fun getActiveSession(): ZDGCSessionEntity?
}
