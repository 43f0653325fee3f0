/*
 * When invoked with headers, calls loadHistory for the stored entity and timestamp with 50, like
 * the retry and reconnect lambdas.
 */
package com.zoho.gc.livechat.asap

import com.zoho.gc.livechat.database.ZDGCSessionEntity

internal class SessionSyncLambda(
    private val viewModel: LiveChatViewModel,
    private val timestamp: Long,
    private val entity: ZDGCSessionEntity,
) : (HashMap<String, Any>) -> Unit {
    override fun invoke(headers: HashMap<String, Any>) =
        viewModel.loadHistory(entity, headers, timestamp, 50L)
}
