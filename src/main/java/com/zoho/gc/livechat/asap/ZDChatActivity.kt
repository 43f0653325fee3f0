/*
 * Supplies this host's chat screen as an AsapChatFragment. Its arguments carry orgId plus either
 * botId when botMode is set or flowId otherwise, never both.
 */
package com.zoho.gc.livechat.asap

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zoho.gc.livechat.BaseChatActivity

/**
 * Live-chat flavor chat host (ASAP screens).
 */
class ZDChatActivity : BaseChatActivity() {

    override fun createChatFragment(): Fragment =
        AsapChatFragment().apply {
            arguments = Bundle().apply {
                putString("orgId", orgId)
                if (botMode) {
                    putString("botId", botId)
                } else {
                    putString("flowId", flowId)
                }
            }
        }
}
