/*
 * load asks the view model for auth headers and hands them to a SessionCacheLambda built from the
 * stored entity and start time.
 */
package com.zoho.gc.livechat.asap

import com.zoho.gc.livechat.database.ZDGCSessionEntity

internal class SessionCacheLauncher(
    private val viewModel: LiveChatViewModel,
    private val entity: ZDGCSessionEntity,
    private val startTime: Long,
) {
    fun load() {
        viewModel.withAuthHeaders(SessionCacheLambda(viewModel, startTime, entity))
    }
}
