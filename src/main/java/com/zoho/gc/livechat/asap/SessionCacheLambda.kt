/*
 * Calls loadHistory with the given headers, stored entity and timestamp, passing 5 where the retry
 * and reconnect lambdas pass 50.
 */
package com.zoho.gc.livechat.asap

import com.zoho.gc.livechat.database.ZDGCSessionEntity

internal class SessionCacheLambda(
    private val viewModel: LiveChatViewModel,
    private val timestamp: Long,
    private val entity: ZDGCSessionEntity,
) : (HashMap<String, Any>) -> Unit {
    override fun invoke(headers: HashMap<String, Any>) =
        viewModel.loadHistory(entity, headers, timestamp, 5L)
}
