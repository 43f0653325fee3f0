package com.zoho.gc.livechat.database

import io.reactivex.Flowable
import io.reactivex.Maybe

/**
 * Thin pass-through to the DAO, where every query is keyed by app id.
 */
class ZDGCSessionLocalDataSource(
    private val sessionDao: ChatDatabaseHandle
) {

    fun getSession(appId: String): Maybe<ZDGCSessionEntity> = sessionDao.getSession(appId)

    fun saveSession(session: ZDGCSessionEntity) = sessionDao.saveSession(session)

    fun observeSession(appId: String): Flowable<ZDGCSessionEntity> = sessionDao.observeSession(appId)

    /** The active session, if one is stored; blocking, so off the main thread. */
    fun load(): Result<ZDGCSessionEntity> = runCatching { sessionDao.getActiveSession()!! }
}
