/*
 * Reads the app's stored session once. If one is found, it connects exactly as SessionLoader does
 * but with the caller's notify flag. If the source completes, polling starts from the given
 * timestamp instead.
 */
package com.zoho.gc.livechat.asap

import com.zoho.gc.livechat.ZohoGC
import com.zoho.gc.livechat.database.ZDGCSessionEntity
import io.reactivex.schedulers.Schedulers

internal class SessionMaybeLoader(
    private val viewModel: LiveChatViewModel,
    private val timestamp: Long,
    private val notify: Boolean,
) {

    fun load() {
        // The first handler gets an entity, the second an error and the third completion. When no
        // session is stored, only the completion handler runs and polling starts.
        viewModel.localDataSource
            .getSession(viewModel.appId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { entity -> onMaybeSessionLoaded(viewModel, timestamp, notify, entity) },
                { error -> onMaybeError(error) },
                { loadSessionMessages(viewModel, timestamp) },
            )
    }

    companion object {
        @JvmStatic
        private fun onMaybeSessionLoaded(
            viewModel: LiveChatViewModel,
            timestamp: Long,
            notify: Boolean,
            entity: ZDGCSessionEntity,
        ) {
            viewModel.setSessionId(entity.id)
            // The channel name must be set from wmsId before it is read on the next two lines.
            viewModel.setChannelName(entity.wmsId)
            ZohoGC.userId = viewModel.channelName
            viewModel.connectSession(entity, viewModel.channelName, timestamp, notify)
        }

        @JvmStatic
        private fun loadSessionMessages(viewModel: LiveChatViewModel, timestamp: Long) {
            viewModel.startPolling(timestamp)
        }

        /**
         * An error neither connects nor starts polling.
         */
        @JvmStatic
        private fun onMaybeError(error: Throwable) {
        }
    }
}
