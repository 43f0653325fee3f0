/*
 * load passes the held label entities to the chat data store's updateResource.
 */
package com.zoho.gc.livechat.asap

import com.zoho.desk.conversation.database.ZDLabelEntity

internal class LabelUpdater(
    private val viewModel: LiveChatViewModel,
    private val labels: ArrayList<ZDLabelEntity>,
) {
    fun load() {
        viewModel.chatDataStore.updateResource(labels)
    }
}
