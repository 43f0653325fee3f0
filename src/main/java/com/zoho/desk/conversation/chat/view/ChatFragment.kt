/*
 * Shows the messages of one session in a RecyclerView whose layout stacks from the end.
 * onViewCreated builds ChatViewModel through ChatViewModelFactory from the database, the session
 * and bot ids in the arguments, the host and the fragment itself, then feeds the view model's
 * paged flow into ChatAdapter. openDetailView starts the carousel screen, and its OK result goes
 * back to the view model's chat helper as a submitted message. Create the fragment with
 * newInstance, because requireArguments throws when no arguments were set.
 */
package com.zoho.desk.conversation.chat.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.desk.conversation.carousel.ZDCarouselActivity
import com.zoho.desk.conversation.chat.adapter.ChatAdapter
import com.zoho.desk.conversation.chat.database.ZDChatDb
import com.zoho.desk.conversation.chat.interfaces.ZDChatInteractionInterface
import com.zoho.desk.conversation.chat.interfaces.ZDChatViewHelper
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.gc.gc_base.ZDThemeUtil
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The conversation of one session, read from zd_chat.db and kept scrolled to the newest row. Its
 * host (the parent fragment, else the activity) receives the answers as ZDChatInteractionInterface.
 */
class ChatFragment : Fragment(), ZDChatViewHelper {
    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    lateinit var viewModel: ChatViewModel
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            // stackFromEnd keeps a short conversation against the bottom edge.
            layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
            setBackgroundColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view as RecyclerView
        // as? yields null when neither the parent fragment nor the activity implements the
        // interface, and that null goes to the factory unchanged.
        val host = (parentFragment ?: activity) as? ZDChatInteractionInterface
        // getInstance's result is forced with !!, so a null database throws here; a missing id
        // argument becomes an empty string.
        val factory = ChatViewModelFactory(
            ZDChatDb.getInstance(requireContext())!!, requireArguments().getString(SESSION_ID, ""),
            requireArguments().getString(BOT_ID, ""), host, this
        )
        // A recreated fragment has a new host; the kept model would still answer the old one.
        if (savedInstanceState != null) viewModelStore.clear()
        // ViewModelProvider returns a model already stored under this class, so only the clear
        // above makes a recreated fragment get a fresh one bound to its new host.
        viewModel = ViewModelProvider(this, factory)[ChatViewModel::class.java]
        val adapter = ChatAdapter(viewModel.chatHelper)
        list.adapter = adapter
        // Every insertion scrolls to the last row: with 20 rows shown and 5 more arriving, the
        // list jumps to position 24.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
                list.scrollToPosition(adapter.itemCount - 1)
        })
        // Collection is tied to the view's lifecycle scope, and collectLatest drops an unfinished
        // submit when newer paging data arrives.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.chatPages.collectLatest { adapter.submitData(it) } }
    }

    /** Media of a carousel open full screen; a confirmed choice is submitted as the answer. */
    override fun openDetailView(message: ZDMessage, position: Int, type: String) {
        // The extras carry the message id, media type and tapped position; the request code is
        // matched in onActivityResult.
        @Suppress("DEPRECATION")
        startActivityForResult(
            Intent(requireContext(), ZDCarouselActivity::class.java).putExtra("messageId", message.chat.messageId)
                .putExtra("type", type).putExtra("position", position), CAROUSEL
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from other requests, cancelled carousels, and results without a "message" extra
        // are ignored.
        if (requestCode == CAROUSEL && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<ZDMessage>("message")?.let { viewModel.chatHelper.onMessageSubmitted(it) }
        }
    }

    companion object {
        private const val SESSION_ID = "sessionId"
        private const val BOT_ID = "botId"
        private const val CAROUSEL = 71

        /**
         * Puts both ids into the arguments that onViewCreated reads.
         */
        fun newInstance(sessionId: String, botId: String): ChatFragment =
            ChatFragment().apply { arguments = bundleOf(SESSION_ID to sessionId, BOT_ID to botId) }
    }
}
