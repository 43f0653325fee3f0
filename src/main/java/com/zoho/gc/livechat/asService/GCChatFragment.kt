/*
 * Runs the chat screen for one org and one bot or flow. onCreate reads the ids from the arguments
 * and builds a ChatViewModel through GCChatViewModelFactory with the session and chat local
 * stores. onActivityCreated then gives the view model ids derived from the locale and subscribes
 * to its LiveData. Those observers drive the UI: they show the child ChatFragment, start media
 * downloads and clear local data on an expired session or a delete. Actions from the chat UI go
 * back to the view model with auth headers, or to ZohoGCUtil.getAsapHook().
 */
package com.zoho.gc.livechat.asService

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.ConfigurationCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.zoho.desk.conversation.chat.database.ZDChatDb
import com.zoho.desk.conversation.chat.database.ZDChatLocalDataStore
import com.zoho.desk.conversation.chat.view.ChatFragment
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.desk.conversation.util.ZDMessageType
import com.zoho.desk.conversation.util.ZDResourceUtil
import com.zoho.gc.gc_base.ZDChatCallback
import com.zoho.gc.gc_base.ZDThemeUtil
import com.zoho.gc.gc_base.ZohoGCUtil
import com.zoho.gc.livechat.LiveChatBaseFragment
import com.zoho.gc.livechat.LiveChatViewModel
import com.zoho.gc.livechat.R
import com.zoho.gc.livechat.ZohoGC
import com.zoho.gc.livechat.database.ZDGCDatabase
import com.zoho.gc.livechat.database.ZDGCSessionLocalDataSource
import com.zoho.gc.livechat.network.ZDGCFileDownloadService
import com.zoho.gc.livechat.pojo.ZDGCErrorMessage
import com.zoho.gc.livechat.util.ChatLauncher
import com.zoho.gc.livechat.util.ChatPreferences
import com.zoho.gc.livechat.util.ZDGCEndChat
import com.zoho.gc.livechat.util.ZDGCSessionInfo

internal class GCChatFragment : LiveChatBaseFragment() {
    private var loader: ProgressBar? = null
    /**
     * Holds the last list delivered by messagesLiveData; submitTicket checks its first element.
     */
    private var messages = arrayListOf<ZDMessage>()
    var chatFragment: ChatFragment? = null
    /**
     * Same instance as the inherited viewModel, kept with its concrete type so that ChatViewModel
     * members can be called; it is null until onCreate assigns it.
     */
    private var viewModel2: ChatViewModel? = null
    private var viewModelFactory: GCChatViewModelFactory? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // botId sets enabled to true and flowId sets it to false, so if both keys were present
        // flowId, read last, would win.
        arguments?.let { args ->
            if (args.containsKey("orgId")) pendingId = args.getString("orgId", "")
            if (args.containsKey("botId")) {
                filePath = args.getString("botId", "")
                enabled = true
            }
            if (args.containsKey("flowId")) {
                errorText = args.getString("flowId", "")
                enabled = false
            }
        }
        val sessionDatabase = ZDGCDatabase.DatabaseProvider.getInstance(requireContext())
        val sessionDataSource = ZDGCSessionLocalDataSource(sessionDatabase.sessionDao())
        val chatDb = ZDChatDb.getInstance(requireContext())!!
        chatDb.chatDao().let { dao ->
            val localDataStore = ZDChatLocalDataStore(dao)
            // With a botId argument enabled is true, so the factory receives filePath, the bot id;
            // with flowId it receives errorText.
            val botOrFlowId = if (enabled) filePath else errorText
            viewModelFactory = GCChatViewModelFactory(botOrFlowId, enabled, pendingId, sessionDataSource, localDataStore)
            // The provider is scoped to this fragment, so it returns the existing ChatViewModel
            // after a configuration change and uses the factory only when none exists yet.
            val chatViewModel = ViewModelProvider(this, viewModelFactory as GCChatViewModelFactory).get(ChatViewModel::class.java)
            viewModel = chatViewModel
            viewModel2 = chatViewModel
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gc_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND))
        loader = view.findViewById(R.id.loader)
        // The loader stays visible until showChatFragment hides it on the first session id.
        DrawableCompat.setTint(loader!!.indeterminateDrawable, ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A locale set on ZohoGC takes precedence over the device's first configured locale; for
        // en_US the lowercased string "en_us" goes to resolveLocale.
        val global = ZohoGC.locale ?: ConfigurationCompat.getLocales(resources.configuration)[0]
        val locale = ChatLauncher.resolveLocale(global.toString().lowercase())
        // A stored value matching the resolved locale is used once and then cleared
        val sessionId = if (locale == ChatPreferences(requireContext()).getSessionLocale()) {
            ChatPreferences(requireContext()).getSessionLocale().apply { ChatPreferences(requireContext()).clearSessionLocale() }
        } else {
            locale
        }
        // The stored org locale follows the same pattern and is cleared only when it matches.
        val orgId = if (locale == ChatPreferences(requireContext()).getOrgLocale()) {
            ChatPreferences(requireContext()).getOrgLocale().apply { ChatPreferences(requireContext()).clearOrgLocale() }
        } else {
            locale
        }
        viewModel2?.apply {
            setIntegOrgId(orgId)
            setSessionId2(sessionId)
        }
        // The observers need viewLifecycleOwner, which exists here because onCreateView has
        // already run.
        observeLiveData()
    }

    override fun onStoragePermissionGranted() {
        observeLiveData()
    }

    /**
     * Hides the loader and shows the chat UI. An existing child tagged "chatTag" is shown again
     * instead of being stacked; otherwise a new ChatFragment is put into chat_area.
     */
    private fun showChatFragment(sessionId: String) {
        loader?.isVisible = false
        val fragmentManager = childFragmentManager
        fragmentManager.beginTransaction().let { transaction ->
            when (fragmentManager.findFragmentByTag("chatTag")) {
                null -> {
                    chatFragment = ChatFragment.newInstance(sessionId, ZohoGC.getInstance(requireContext()).botId)
                    transaction.replace(R.id.chat_area, chatFragment!!, "chatTag")
                }
                else -> {
                    chatFragment = fragmentManager.findFragmentByTag("chatTag") as ChatFragment
                    transaction.show(chatFragment!!)
                }
            }
            transaction.commit()
        }
    }

    /**
     * Keeps the list for submitTicket and passes each message, in order, to the inherited
     * downloadMediaLayouts.
     */
    private fun showMessages(messages: ArrayList<ZDMessage>) {
        this.messages = messages
        for (message in messages) downloadMediaLayouts(message)
    }


    /**
     * A null error is ignored; otherwise the failed chat is shown through showChatError with the
     * TAP_TO_RESEND label.
     */
    private fun showErrorMessage(message: ZDGCErrorMessage?) {
        message?.let { errorMessage ->
            val displayText = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TAP_TO_RESEND)
            showChatError(errorMessage.chat, displayText)
        }
    }

    /**
     * Only ZDGCEndChat.DELETE is acted on. Both callbacks given to deleteChat run the same
     * clear-and-reobserve step, so whichever one is invoked, local data is cleared; a failed clear
     * skips observeSessionEntity.
     */
    private fun handleEndChat(endChat: ZDGCEndChat?) {
        if (endChat == ZDGCEndChat.DELETE) {
            requireContext().let { pref ->
                ChatLauncher.deleteChat(pref, {
                    ChatLauncher.clearLocalData(requireContext(), object : ZDChatCallback.ZDClearDataCallback {
                        override fun onSuccess() {
                            viewModel2?.observeSessionEntity()
                        }

                        override fun onFailed(exception: Exception) {}
                    })
                }, {
                    ChatLauncher.clearLocalData(requireContext(), object : ZDChatCallback.ZDClearDataCallback {
                        override fun onSuccess() {
                            viewModel2?.observeSessionEntity()
                        }

                        override fun onFailed(exception: Exception) {}
                    })
                })
            }
        }
    }

    private fun handleSessionInfo(info: ZDGCSessionInfo?) {
        // Only SESSION_EXPIRED is handled: a toast, then a local-data clear followed by
        // observeSessionEntity on success. The tagged child ChatFragment is removed so that the
        // next session id goes through the creation branch of showChatFragment.
        if (info == ZDGCSessionInfo.SESSION_EXPIRED) {
            Toast.makeText(context, ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SESSION_EXPIRED), Toast.LENGTH_SHORT).show()
            ChatLauncher.clearLocalData(requireContext(), object : ZDChatCallback.ZDClearDataCallback {
                override fun onSuccess() {
                    viewModel2?.observeSessionEntity()
                }

                override fun onFailed(exception: Exception) {}
            })
            val fragmentManager = childFragmentManager
            fragmentManager.beginTransaction().let { transaction ->
                if (fragmentManager.findFragmentByTag("chatTag") != null) {
                    chatFragment = fragmentManager.findFragmentByTag("chatTag") as ChatFragment?
                    transaction.remove(chatFragment!!)
                }
                transaction.commit()
            }
        }
    }

    override fun downloadAttachment(message: ZDMessage, fileName: String) {
        // pendingIds is keyed by attachment URL, so a second request for the same file while it is
        // still listed returns here without enqueuing another download.
        if (viewModel2?.pendingIds?.contains(message.chat.attachment.url) == true) return
        viewModel2?.pendingIds?.add(message.chat.attachment.url)
        val intent = Intent(context, ZDGCFileDownloadService::class.java)
        with(intent, {
            putExtra("message", message)
            putExtra("fileName", fileName)
            putExtra("url", message.chat.attachment.url)
        })
        ZDGCFileDownloadService.FileWorkEnqueuer.enqueueWork(requireContext(), intent)
    }

    override fun cancelUpload(messageId: String) {
        viewModel2?.cancelCall(messageId) ?: return
    }

    /**
     * Rating, pagination, re-init and transfer requests are accepted and ignored in this fragment.
     */
    override fun giveRating(rating: String, message: ZDMessage) {}

    override fun goForPage(paginationId: Long) {}

    override fun reInitChat() {}

    override fun transferChat(message: ZDMessage) {}

    override fun openKb(permaLink: String) {
        ZohoGCUtil.getAsapHook().showKbDetails(requireActivity(), permaLink)
    }

    override fun isSaleIqEnabled(): Boolean = ZohoGCUtil.getAsapHook().isSaleIqEnabled()

    /**
     * Routes a submitted item by type: SKIP with a chat fetches the conversation, FILE sends the
     * chat value as "message", and MESSAGE sends either the selected layout ids or the text. Other
     * types do nothing.
     */
    override fun onMessageItemSubmitted(message: ZDMessage, type: ZDMessageType) {
        val chat = message.chat
        if (type == ZDMessageType.SKIP && chat != null) {
            viewModel2?.let {
                // The innermost it is the value withAuthHeaders passes to its block, and it is
                // handed on as the second argument.
                LiveChatViewModel.withAuthHeaders {
                    viewModel2?.fetchConversation(chat, it)
                }
            }
        } else if (type == ZDMessageType.FILE) {
            val params = hashMapOf<String, Any>()
            val filePaths = arrayListOf<String>().apply {
                add(chat?.value.orEmpty())
            }
            params["message"] = chat?.value.orEmpty()
            viewModel2?.let {
                LiveChatViewModel.withAuthHeaders {
                    viewModel2?.sendChatMessage(chat, params, it)
                }
            }
        } else if (type == ZDMessageType.MESSAGE) {
            val params = hashMapOf<String, Any>()
            val list = arrayListOf<String>()
            // For example, layouts a (selected) and b (not) give selectedElementIds = [a]; with
            // none selected the chat text is sent under "message" instead.
            for (selectItem in message.layouts) {
                if (selectItem.isSelected) list.add(selectItem.id)
            }
            if (list.isEmpty()) params["message"] = chat?.value.orEmpty()
            else params["selectedElementIds"] = list
            viewModel2?.let {
                LiveChatViewModel.withAuthHeaders {
                    viewModel2?.sendChatMessage(chat, params, it)
                }
            }
        }
    }

    /**
     * Each call replaces this fragment's observers with a new set. They are removed when the
     * view lifecycle is destroyed.
     */
    private fun observeLiveData() {
        // Removing the old observers first matters because onActivityCreated and
        // onStoragePermissionGranted both call this, and repeated calls would otherwise stack
        // duplicate observers.
        viewModel2?.sessionIdLiveData?.removeObservers(viewLifecycleOwner)
        viewModel2?.sessionInfoLiveData?.removeObservers(viewLifecycleOwner)
        viewModel2?.messagesLiveData?.removeObservers(viewLifecycleOwner)
        viewModel2?.errorLiveData?.removeObservers(viewLifecycleOwner)
        viewModel2?.endChatLiveData?.removeObservers(viewLifecycleOwner)
        viewModel2?.sessionIdLiveData?.observe(viewLifecycleOwner) {
            showChatFragment(it)
        }
        viewModel2?.sessionInfoLiveData?.observe(viewLifecycleOwner) {
            handleSessionInfo(it)
        }
        viewModel2?.messagesLiveData?.observe(viewLifecycleOwner) {
            showMessages(it)
        }
        viewModel2?.errorLiveData?.observe(viewLifecycleOwner) {
            showErrorMessage(it)
        }
        viewModel2?.endChatLiveData?.observe(viewLifecycleOwner) {
            handleEndChat(it)
        }
    }

    override fun openSaleIqChat() {
        ZohoGCUtil.getAsapHook().showSaleIqChat(requireActivity())
    }

    override fun submitTicket(message: ZDMessage, subject: String, description: String) {
        // The ticket form opens only when the actor service of the first stored message is
        // "DESK_ZIA_BOT"; an empty list or another service does nothing. The callback rewrites the
        // submitted message's text.
        if (messages.isNotEmpty() && messages[0].chat.actorInfo.service == "DESK_ZIA_BOT") {
            ZohoGCUtil.getAsapHook().showSubmitTicket(requireActivity(), subject, description, TicketCreatedCallback(message))
        }
    }

}
