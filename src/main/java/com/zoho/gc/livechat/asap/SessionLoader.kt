/*
 * Takes the app's stored session once and connects to it. It sets the session id and channel name
 * from the entity and copies the channel name to ZohoGC.userId before connecting.
 */
package com.zoho.gc.livechat.asap

import com.zoho.gc.livechat.ZohoGC
import com.zoho.gc.livechat.database.ZDGCSessionEntity
import io.reactivex.schedulers.Schedulers

internal class SessionLoader(
    private val viewModel: LiveChatViewModel,
    private val timestamp: Long,
) {

    /**
     * The session is observed until the first entity is emitted, which connects once; subscription
     * and handling both run on IO.
     */
    fun load() {
        viewModel.localDataSource
            .observeSession(viewModel.appId)
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { entity -> onSessionLoaded(viewModel, timestamp, entity) },
                { error -> onSessionError(error) },
            )
    }

    companion object {
        @JvmStatic
        internal fun onSessionLoaded(
            viewModel: LiveChatViewModel,
            timestamp: Long,
            entity: ZDGCSessionEntity,
        ) {
            // Order matters: setChannelName must run before channelName is read for ZohoGC.userId
            // and for connectSession.
            viewModel.setSessionId(entity.id)
            viewModel.setChannelName(entity.wmsId)
            ZohoGC.userId = viewModel.channelName
            // notify is always true here, whereas SessionMaybeLoader passes the flag its caller
            // supplied.
            viewModel.connectSession(entity, viewModel.channelName, timestamp, true)
        }

        /**
         * An error ends the load without connecting and without any other action.
         */
        @JvmStatic
        internal fun onSessionError(error: Throwable) {
        }
    }
}
