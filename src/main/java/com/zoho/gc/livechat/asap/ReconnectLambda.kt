/*
 * When invoked with headers, calls loadHistory for the stored entity and timestamp with 50, the
 * same call SessionRetryLambda makes.
 */
package com.zoho.gc.livechat.asap

import com.zoho.gc.livechat.database.ZDGCSessionEntity

internal class ReconnectLambda(
    private val viewModel: LiveChatViewModel,
    private val timestamp: Long,
    private val entity: ZDGCSessionEntity,
) : (HashMap<String, Any>) -> Unit {
    override fun invoke(header: HashMap<String, Any>) =
        viewModel.loadHistory(entity, header, timestamp, 50L)
}
