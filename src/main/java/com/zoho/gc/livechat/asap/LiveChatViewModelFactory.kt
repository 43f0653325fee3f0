/*
 * Builds LiveChatViewModel instances for ViewModelProvider, passing the app id, org id, a fixed
 * org type and both local stores through the constructor. A request for any class that
 * LiveChatViewModel cannot satisfy throws IllegalArgumentException.
 */
package com.zoho.gc.livechat.asap

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zoho.desk.conversation.chat.database.ZDChatLocalDataStore
import com.zoho.gc.livechat.database.ZDGCSessionLocalDataSource

class LiveChatViewModelFactory(
    private val appId: String,
    private val integOrgId: String,
    private val localDataSource: ZDGCSessionLocalDataSource,
    private val chatZDChatLocalDataSource: ZDChatLocalDataStore
) : ViewModelProvider.Factory {

    /**
     * Fixed org type handed to every LiveChatViewModel this factory creates.
     */
    private val integOrgType = "ZOHO_DESK"

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True when modelClass is LiveChatViewModel or one of its supertypes.
        if (modelClass.isAssignableFrom(LiveChatViewModel::class.java)) {
            // The cast is unchecked because of type erasure, and the check above makes it hold.
            @Suppress("UNCHECKED_CAST")
            return LiveChatViewModel(
                appId,
                integOrgId,
                integOrgType,
                localDataSource,
                chatZDChatLocalDataSource
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
