/*
 * Builds the chat screen's fragment, GCChatFragment, and passes it the org id plus either a bot id
 * or a flow id, chosen by botMode, as arguments.
 */
package com.zoho.gc.livechat.asService

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zoho.gc.livechat.BaseChatActivity

class GCChatActivity : BaseChatActivity() {

    override fun createChatFragment(): Fragment {
        val fragment = GCChatFragment()
        val bundle = Bundle()
        bundle.putString("orgId", orgId)
        bundle.putString(if (botMode) "botId" else "flowId", if (botMode) botId else flowId)
        fragment.arguments = bundle
        return fragment
    }
}
