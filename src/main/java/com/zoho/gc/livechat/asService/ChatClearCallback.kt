/*
 * Runs after chat data has been cleared. It restarts session observation on the view model, then
 * removes the embedded chat fragment from the child fragment manager.
 */
package com.zoho.gc.livechat.asService

import androidx.fragment.app.FragmentTransaction

import com.zoho.desk.conversation.chat.view.ChatFragment
import com.zoho.gc.gc_base.ZDChatCallback

internal class ChatClearCallback(private val chatFragment : GCChatFragment): ZDChatCallback.ZDClearDataCallback
{
    override fun onSuccess() {
        (chatFragment.viewModel as ChatViewModel?)?.observeSessionEntity()
        val fragmentTransaction: FragmentTransaction =  chatFragment.childFragmentManager.beginTransaction()
        // The transaction is committed even when no fragment has the tag "chatTag", in which case
        // it is empty.
        if(chatFragment.childFragmentManager.findFragmentByTag("chatTag") != null)
        {
            // The found fragment is stored on the host so it can be removed in the next step.
            chatFragment.chatFragment = chatFragment.childFragmentManager.findFragmentByTag("chatTag") as ChatFragment?
            fragmentTransaction.remove(chatFragment.chatFragment!!)
        }
        fragmentTransaction.commit()
    }

    override fun onFailed(exception: Exception) {

    }
}
