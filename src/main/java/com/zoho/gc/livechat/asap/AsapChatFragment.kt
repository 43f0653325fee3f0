/*
 * Hosts a live chat screen for one bot or flow: it builds a LiveChatViewModel from its fragment
 * arguments and local session and chat stores, then shows the view model's state through an
 * embedded ChatFragment and an optional input bar. onCreate must run first, because it creates the
 * view model and hands it to the base class. onActivityCreated settles the language values, starts
 * the chat and registers the observers. From then on, LiveData drives the UI: fragment attach or
 * removal, new messages, session expiry, resend errors and saved preferences. User actions from
 * the chat, such as submit, rating, transfer, restart and send, go to the view model with auth
 * headers, while knowledge-base, SalesIQ and ticket actions go to the ASAP hook.
 */
package com.zoho.gc.livechat.asap

import android.os.Bundle
import android.text.InputType
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.ViewModelProvider

import com.zoho.desk.conversation.chat.database.ZDChatDb
import com.zoho.desk.conversation.chat.database.ZDChatLocalDataStore
import com.zoho.desk.conversation.chat.util.ZDUtil
import com.zoho.desk.conversation.chat.view.ChatFragment
import com.zoho.desk.conversation.pojo.ZDActorInfo
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.desk.conversation.util.ZDDateUtil
import com.zoho.desk.conversation.util.ZDMessageType
import com.zoho.desk.conversation.util.ZDResourceUtil
import com.zoho.desk.conversation.util.ZDUIUtil
import com.zoho.gc.gc_base.ZDChatCallback
import com.zoho.gc.gc_base.ZDThemeUtil
import com.zoho.gc.gc_base.ZDThemeUtil.ZDColorEnum
import com.zoho.gc.gc_base.ZohoGCUtil
import com.zoho.gc.livechat.BaseChatViewModel
import com.zoho.gc.livechat.R
import com.zoho.gc.livechat.LiveChatBaseFragment
import com.zoho.gc.livechat.ZohoGC
import com.zoho.gc.livechat.database.ZDGCDatabase
import com.zoho.gc.livechat.database.ZDGCSessionLocalDataSource
import com.zoho.gc.livechat.pojo.ZDGCErrorMessage
import com.zoho.gc.livechat.util.ChatLauncher
import com.zoho.gc.livechat.util.ChatPreferences
import com.zoho.gc.livechat.util.ZDGCSessionInfo

import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import org.json.JSONObject

class AsapChatFragment : LiveChatBaseFragment() {
    /**
     * Built in onCreate from the resolved uri and org id; the view model provider only uses it the
     * first time the view model is created for this fragment.
     */
    var viewModelFactory: LiveChatViewModelFactory? = null
    /**
     * Null until onCreate runs; calls go through ?. so anything that reaches it earlier does
     * nothing.
     */
    var chatViewModel: LiveChatViewModel? = null
    /**
     * Set in onViewCreated and hidden as soon as the view model reports that a chat fragment
     * should be attached.
     */
    var progressBar: ProgressBar? = null

    /**
     * Registers the observers first, then routes the view model's first chat message through
     * addMessageToUi, the same path that pushed messages take.
     */
    override fun onStoragePermissionGranted() {
        observeChatData()
        chatViewModel?.initCallBack = object : com.zoho.gc.livechat.chatinterface.ChatInterface {
            override fun initChat(message: ZDMessage) {
                this@AsapChatFragment.addMessageToUi(message)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val locale = ZohoGC.locale
            ?: ConfigurationCompat.getLocales(resources.configuration).get(0)
        // The locale comes from ZohoGC when it is set, otherwise from the device's first
        // configured locale; it is lowercased before resolution.
        val language = ChatLauncher.resolveLanguage(locale.toString().lowercase())
        // Stored values are reused only when they belong to the resolved language
        val item1 =
            if (language == ChatPreferences(requireContext()).curLocale()) ChatPreferences(requireContext()).curLocale() else language
        val item2 =
            if (language == ChatPreferences(requireContext()).curLocale()) ChatPreferences(requireContext()).curLocaleEndTime() else 0

        val item3 =
            if (language == ChatPreferences(requireContext()).currentLang()) ChatPreferences(requireContext()).currentLang() else language
        val item4 =
            if (language == ChatPreferences(requireContext()).currentLang()) ChatPreferences(requireContext()).currentLangEndTime() else 0
        // All four values are given to the view model before initChat is called.
        chatViewModel?.setCurrentLang(item3)
        chatViewModel?.setCurrentLangEndTime(item4)
        chatViewModel?.setCurLocale(item1)
        chatViewModel?.setCurLocaleEndTime(item2)
        chatViewModel?.initChat()
        // Observers are attached after initChat; LiveData delivers the latest value to a new
        // active observer, so anything posted during initChat still reaches the UI.
        onStoragePermissionGranted()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if (it.containsKey("orgId"))
                pendingId = it.getString("orgId", "")
            // botId and flowId are checked in this order, so when both are present flowId wins and
            // isFileChat ends up false.
            if (it.containsKey("botId")) {
                file = it.getString("botId", "")
                isFileChat = true
            }
            if (it.containsKey("flowId")) {
                errorText = it.getString("flowId", "")
                isFileChat = false
            }
        }
        val sessionDao = ZDGCSessionLocalDataSource(
            ZDGCDatabase.getInstance(requireContext()).sessionDao()
        )
        val chatDao = ZDChatLocalDataStore(
            ZDChatDb.getInstance(requireContext())!!.chatDao()
        )

        // Example: arguments with botId "b" only give uri "b"; arguments with flowId "f" (with or
        // without botId) give uri "f".
        val uri = if (isFileChat) file else errorText
        val orgId = pendingId
        viewModelFactory = LiveChatViewModelFactory(
             uri, orgId, sessionDao, chatDao
        )
        // Scoped to this fragment, so the same instance survives configuration changes and the
        // factory is not used again.
        chatViewModel =
            ViewModelProvider(
                this, viewModelFactory as LiveChatViewModelFactory
            ).get(LiveChatViewModel::class.java)
        // The base class gets the same instance, so its own calls and this fragment's calls act on
        // one view model.
        viewModel = chatViewModel
    }

    /**
     * Only SKIP, FILE and MESSAGE are handled; any other type is ignored. Every server call is
     * wrapped in withAuthHeaders, which supplies the headers to the block.
     */
    override fun onMessageItemSubmitted(message: ZDMessage, type: ZDMessageType) {
        val chat = message.chat
        // A SKIP without a chat is dropped rather than deleted.
        if (type == ZDMessageType.SKIP && chat != null) {
            if (chatViewModel != null) {
                BaseChatViewModel.withAuthHeaders {
                    chatViewModel?.deleteChat(chat, it)
                }
            }
        } else if (type == ZDMessageType.FILE) {
            val attachmentsList = java.util.ArrayList<String>()
            // The attachment list always holds exactly one entry; with a null chat that entry is
            // "" and updateChat receives a null chat.
            attachmentsList.add(chat?.value ?: "")
            val mapOfUpdates = java.util.HashMap<String, Any>()
            mapOfUpdates["attachments"] = attachmentsList
            mapOfUpdates["message"] = ""
            if (chatViewModel != null) {
                BaseChatViewModel.withAuthHeaders {
                    chatViewModel?.updateChat(chat, mapOfUpdates, it)
                }
            }
        } else if (type == ZDMessageType.MESSAGE) {
            val layoutsSelectedList = ArrayList<String>()
            for (layout in message.layouts) {
                if (layout.isSelected) {
                    layoutsSelectedList.add(layout.id)
                }
            }
            val mapOfUpdates = java.util.HashMap<String, Any>()
            // Example: with layouts A (unselected) and B (selected), the update is
            // {"selectedElementIds": [B's id]} and carries no "message" key; with none selected,
            // it carries only the typed value.
            if (layoutsSelectedList.isEmpty()) {
                mapOfUpdates["message"] = chat?.value ?: ""
            } else {
                mapOfUpdates["selectedElementIds"] = layoutsSelectedList
            }
            if (chatViewModel != null) {
                BaseChatViewModel.withAuthHeaders {
                    chatViewModel?.updateChat(chat, mapOfUpdates, it)
                }
            }
        }
    }


    /**
     * Opens the SalesIQ chat through the ASAP hook
     */
    override fun openSaleIqChat() {
        ZohoGCUtil.getAsapHook().showSaleIqChat(requireActivity())
    }

    /**
     * Handles the Click of KB Action
     * @param permaLink - the perma link of the KB article to show
     */
    override fun openKb(permaLink: String) {
        ZohoGCUtil.getAsapHook().showKbDetails(requireActivity(), permaLink)
    }

    /**
     * Handles the Click of submit ticket event, only for messages of the Zia bot
     * @param message - the message that got submitted by user
     * @param subject - the subject that got submitted by user
     * @param description - the description that got submitted by user
     */
    override fun submitTicket(message: ZDMessage, subject: String, description: String) {
        // Messages from any other service get no ticket form and no feedback.
        if (message.chat.actorInfo.service == "DESK_ZIA_BOT") {
            ZohoGCUtil.getAsapHook()
                .showSubmitTicket(requireActivity(), subject, description, object : ZDChatCallback.ZDAsapHook.ZDTicketSuccess {
                    // The ticket-created message is only added after the hook reports success with
                    // a ticket number.
                    override fun onSuccess(ticketNumber: String) {
                        addTicketCreatedMessage(message, ticketNumber)
                    }

                })
        }
    }

    /**
     * add TicketCreated Message to UI
     * @param message - the message that got submitted by user
     * @param ticketNumber - the ticketNumber that got created
     */
    private fun addTicketCreatedMessage(message: ZDMessage, ticketNumber: String) {
        // Builds a local copy of the submitted message that displays the ticket-created label as
        // plain text; the original message object is left as it was.
        val currentTime = Date()
        try {
            val clonedCurrentMessage = message.clone()
            clonedCurrentMessage.chat.apply {
                type = "TEXT"
                // The label is placed inside a JSON string by interpolation, producing
                // {"message":"<label>"}.
                typeObject = "{\"message\":\"${
                    ZDResourceUtil.renderLabel(
                        ZDResourceUtil.ZDResourceName.TICKET_CREATED,
                        ticketNumber
                    )
                }\"}"
                showSubmitTicket = false
                // The index takes the current time in milliseconds.
                index = currentTime.time
                // A rating of -1, no submit-ticket action and an empty messageId mark this as a
                // local message built here.
                rating = -1
                messageId = ""
                createdTime = ZDDateUtil.getCurrentDateForDummyMessage(createdTime)
            }
            chatViewModel?.addChat(clonedCurrentMessage.chat)
        } catch (e: CloneNotSupportedException) {
        }
    }

    /**
     * Transfers the chat away from the bot that sent the message
     * @param message - the message whose actor was triggered
     */
    override fun transferChat(message: ZDMessage) {
        // A message whose actor has an empty service triggers no transfer.
        if (message.chat.actorInfo.service.isNotEmpty()) {
            if (chatViewModel == null) return
            BaseChatViewModel.withAuthHeaders {
                chatViewModel?.transferChat(it, resolveBotType(message.chat.actorInfo.service))
            }
        }
    }

    /**
     * Handles the Click of Restart action
     */
    override fun reInitChat() {
        if (chatViewModel == null) return
        BaseChatViewModel.withAuthHeaders {
            chatViewModel?.restartChat(it)
        }
    }

    /**
     * Observes the live data of the view model
     */
    private fun observeChatData() {
        // Each emission carries the argument for ChatFragment.newInstance. The first time,
        // chat_area is replaced by a new fragment tagged "chatTag"; after that, the existing
        // fragment is only shown again.
        chatViewModel?.onChatFragmentAdded?.observe(viewLifecycleOwner) {
            progressBar?.visibility = View.GONE
            val childFragmentManager = childFragmentManager
            val transaction = childFragmentManager.beginTransaction()
            val chatFragmentTag = "chatTag"

            if (childFragmentManager.findFragmentByTag(chatFragmentTag) == null) {
                val chatFragment = com.zoho.desk.conversation.chat.view.ChatFragment.newInstance(it, ZohoGC.getInstance(requireContext()).botId)
                transaction.replace(R.id.chat_area, chatFragment!!, chatFragmentTag)
            } else {
                val chatFragment = childFragmentManager.findFragmentByTag(chatFragmentTag)
                        as com.zoho.desk.conversation.chat.view.ChatFragment
                transaction.show(chatFragment)
            }
            // commit() queues the transaction; it runs asynchronously on the main thread.
            transaction.commit()
        }
        chatViewModel?.sessionEnd?.observe(viewLifecycleOwner) {
            handleSessionInfo(it)
        }
        // Each message in the emitted list goes through the same media download as the first
        // message.
        chatViewModel?.newMessage?.observe(viewLifecycleOwner) {
            it.forEach { message ->
                this@AsapChatFragment.addMessageToUi(message)
            }
        }
        chatViewModel?.showResendError?.observe(viewLifecycleOwner) {
            showResendError(it)
        }
        chatViewModel?.savePreference?.observe(viewLifecycleOwner) {
            savePreference(it)
        }
        chatViewModel?.saveSecondaryPreference?.observe(viewLifecycleOwner) {
            saveSecondaryPreference(it)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_chat, container, false)
    }

    /**
     * Submits the rating given for a message
     * @param rating - the rating that was given
     * @param message - the message that got rated
     */
    override fun giveRating(rating : String,message: ZDMessage) {
        // Ratings are sent only when a view model exists; the rating string is passed unchanged.
        if (chatViewModel == null) return
        BaseChatViewModel.withAuthHeaders {
            chatViewModel?.submitRating(rating, message, it)
        }
    }

    override fun isSaleIqEnabled(): Boolean {
        return ZohoGCUtil.getAsapHook().isSaleIqEnabled
    }

    companion object {
        // Maps the current bot service to the bot the chat is transferred to
        private fun resolveBotType(botType: String): String {
            // Example: a message from "DESK_GC_BOT" transfers to "ziaBot"; "DESK_ZIA_BOT" or any
            // other service transfers to "gcBot".
            return if (botType == "DESK_GC_BOT")
                "ziaBot"
            else "gcBot"
        }
    }

    override fun cancelUpload(messageId: String) {
        chatViewModel?.deleteAttachment(messageId)
    }

    /**
     * A null pair saves nothing; first is the key and second the value passed to ChatPreferences.
     */
    private fun savePreference(pair: Pair<String, Int>?) {
        pair?.let {
            ChatPreferences(
                requireContext()
            ).savePreference(it.first, it.second)
        }
    }

    private fun saveSecondaryPreference(pair: Pair<String, Int>?) {
        pair?.let {
            ChatPreferences(
                requireContext()
            ).saveSecondaryPreference(it.first, it.second)
        }
    }

    /**
     * Only SESSION_EXPIRED is acted on. After a toast, local data is cleared; on success the view
     * model is reset to index 0 and started again, and a failure is ignored.
     */
    private fun handleSessionInfo(sessionInfo: ZDGCSessionInfo?) {
        if (sessionInfo == ZDGCSessionInfo.SESSION_EXPIRED) {
            Toast.makeText(context, ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SESSION_EXPIRED), Toast.LENGTH_SHORT).show()
            ChatLauncher.clearData(requireContext(), object : ZDChatCallback.ZDClearDataCallback {
                override fun onSuccess() {
                    chatViewModel?.setCurrentIndex(0)
                    chatViewModel?.initChat()
                }

                override fun onFailed(exception: Exception) {
                }

            })
            // The removal is queued whether or not clearing succeeds. With the "chatTag" fragment
            // gone, the next onChatFragmentAdded emission creates a fresh fragment instead of
            // showing the old one.
            val childFragmentManager = childFragmentManager
            val transaction = childFragmentManager.beginTransaction()
            if (childFragmentManager.findFragmentByTag("chatTag") != null) {
                val chatFragment =
                    childFragmentManager.findFragmentByTag("chatTag") as ChatFragment
                transaction.remove(chatFragment)
            }
            transaction.commit()
        }
    }

    override fun goForPage(messageId: Long) {
        // Steps back 50 from the given id and clamps to at least 1. Example: 120 gives 70; 50
        // gives 0 and then 1; 30 gives -20 and then 1.
        var page = messageId - 50
        if (page <= 0) page = 1
        chatViewModel?.setCurrentIndex(page)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(R.id.progress_loader)
        DrawableCompat.setTint(
            progressBar!!.indeterminateDrawable,
            ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT)
        )
        view.setBackgroundColor(
            ZDThemeUtil.getColor(ZDColorEnum.WINDOW_BACKGROUND)
        )
        val chatGroup = view.findViewById<ConstraintLayout>(R.id.chat_group)

        // The input bar and its observers exist only when GC is not running as a service and Zia
        // is enabled; otherwise the bar stays hidden and bindViews is never called.
        if (!ZohoGCUtil.getIsGCAsService() && ZohoGCUtil.getIsZiaEnabled()) {
            chatGroup.visibility = View.VISIBLE
            bindViews(view)
        } else {
            chatGroup.visibility = View.GONE
        }
    }

    /**
     * Themes the input bar, wires its click handlers and observes lastMessage and
     * tapToChatEnabled. The loader shown by the handlers is hidden again only by
     * updateInputVisibility, once a message with a chat arrives.
     */
    private fun bindViews(view: View) {
        val menu: ImageView? = view.findViewById(R.id.menu)
        val send: ImageView? = view.findViewById(R.id.send)
        val chatAction: Group? = view.findViewById(R.id.chat_action)
        val chatGroup: ConstraintLayout = view.findViewById(R.id.chat_group)
        val chatBox = view.findViewById<EditText>(R.id.chat_box)
        val tapToChat = view.findViewById<TextView>(R.id.tap_to_chat)
        val transferTo: TextView? = view.findViewById(R.id.transfer_to)
        val reInitIcon: ImageView? = view.findViewById(R.id.reinit_icon)
        val loader: FrameLayout = view.findViewById(R.id.loader)
        val loaderProgress: ProgressBar = view.findViewById(R.id.loader_progress)

        loaderProgress.indeterminateTintList = ZDUIUtil.getTintColorList(
            ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT)
        )
        transferTo?.text = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.RESTART_CHAT)
        transferTo?.setTextColor(
            ZDThemeUtil.getColor(ZDColorEnum.TEXT_COLOR_PRIMARY)
        )
        menu?.imageTintList = ZDUIUtil.getTintColorList(
            ZDThemeUtil.getColor(ZDColorEnum.TEXT_COLOR_PRIMARY)
        )
        send?.imageTintList = ZDUIUtil.getTintColorList(
            ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT)
        )
        chatGroup.setBackgroundColor(
            ZDThemeUtil.getColor(ZDColorEnum.WINDOW_BACKGROUND)
        )
        chatBox.hint = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TEXT_PLACEHOLDER)
        chatBox.setHintTextColor(
            ZDThemeUtil.getColor(ZDColorEnum.HINT)
        )
        chatBox.setTextColor(
            ZDThemeUtil.getColor(ZDColorEnum.TEXT_COLOR_PRIMARY)
        )
        chatBox.inputType = InputType.TYPE_CLASS_TEXT

        tapToChat.text =
            ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TAP_FOR_NEW_MESSAGE)
        tapToChat.setTextColor(
            ZDThemeUtil.getColor(ZDColorEnum.TEXT_COLOR_PRIMARY)
        )

        // Transfers away from the actor of the last message. The loader is shown even when there
        // is no last message and no transfer happens.
        tapToChat.setOnClickListener {
            chatViewModel?.let {
                it.lastMessage?.value?.let { authorInfo ->
                    transferChat(authorInfo)
                }
            }
            loader.visibility = View.VISIBLE
        }

        // The icon is chosen from the state before the toggle: a hidden panel gets the close icon
        // and becomes visible, and a shown panel gets the menu icon and is hidden. If the panel is
        // missing, the icon still switches to close.
        menu?.setOnClickListener {
            menu.setImageResource(
                if (chatAction == null || !chatAction.isShown) R.drawable.zd_baseline_close_24 else R.drawable.zd_gc_menu
            )
            chatAction?.visibility = if (chatAction?.isShown == true) View.GONE else View.VISIBLE
        }

        // Although its label is RESTART_CHAT, this handler does the same as the restart icon
        // below: it closes the panel, restarts the chat, resets the input and shows the loader.
        transferTo?.setOnClickListener {
            chatAction?.visibility = View.GONE
            reInitChat()
            menu?.setImageResource(R.drawable.zd_gc_menu)
            chatBox?.inputType = InputType.TYPE_CLASS_TEXT
            loader.visibility = View.VISIBLE
            ZDUIUtil.closeKeyBoard(it)
        }

        reInitIcon?.setOnClickListener {
            chatAction?.visibility = View.GONE
            reInitChat()
            menu?.setImageResource(R.drawable.zd_gc_menu)
            chatBox?.inputType = InputType.TYPE_CLASS_TEXT
            loader.visibility = View.VISIBLE
            ZDUIUtil.closeKeyBoard(it)
        }

        // Whitespace-only input is ignored. Otherwise the box is cleared first, and the message is
        // built from a clone of the last message's chat, so nothing is added or sent when there is
        // no last message.
        send?.setOnClickListener {
            val msg = chatBox.text.toString()
            if (msg.trim().isNotEmpty()) {
                chatBox.setText("")
                chatViewModel?.let { viewModel ->
                    val liveChat = viewModel.lastMessage?.value?.clone()
                    val chatMsg = liveChat?.chat

                    chatMsg?.let {
                        it.value = msg
                        // The dummy chat carries the IM_TALK service and is turned into a
                        // non-clickable TEXT item whose typeObject is {"message": msg}.
                        val dummyChat = ZDUtil.createDummyChatWithoutActor(it, null, "IM_TALK")
                        dummyChat.clickable = false
                        dummyChat.type = "TEXT"
                        dummyChat.message = msg
                        dummyChat.typeObject = JSONObject().put("message", msg).toString()

                        // The chat is added locally before it is sent, so it appears without
                        // waiting for the server.
                        viewModel.addChat(dummyChat)
                        if (chatViewModel != null) {
                            BaseChatViewModel.withAuthHeaders { headers ->
                                chatViewModel?.sendMessage(dummyChat, headers)
                            }
                        }
                    }
                }
            }
        }
        // Each change of the last message decides whether the user types or taps to chat.
        chatViewModel?.lastMessage?.observe(viewLifecycleOwner) { it ->
            updateInputVisibility(loader, chatBox, send, tapToChat, it)
        }

        // Tap-to-chat stays visible but ignores taps while the view model reports it as disabled.
        chatViewModel?.tapToChatEnabled?.observe(viewLifecycleOwner) { enabled ->
            tapToChat.isClickable = enabled
        }
    }

    // The input box is only offered while the Zia bot, an agent or the user is talking
    private fun updateInputVisibility(
        loader: FrameLayout,
        chatBox: EditText,
        send: ImageView?,
        tapToChat: TextView,
        message: ZDMessage?
    ) {
        // A null message or chat leaves every view unchanged, including a visible loader. Example:
        // BOT with DESK_GC_BOT shows tap-to-chat, while END_USER with IM_TALK shows the box and
        // send button.
        if (message != null && message.chat != null) {
            loader.visibility = View.GONE
            val actorInfo: ZDActorInfo = message.chat.actorInfo
            if (actorInfo.service != "DESK_GC_BOT" && (
                        actorInfo.type == "END_USER" && actorInfo.service == "IM_TALK"
                                || actorInfo.type == "BOT" && actorInfo.service == "DESK_ZIA_BOT"
                                || actorInfo.type == "AGENT" && actorInfo.service == "ZOHO_DESK")
            ) {
                chatBox.visibility = View.VISIBLE
                send?.visibility = View.VISIBLE
                tapToChat.visibility = View.GONE
                return
            }
            chatBox.visibility = View.GONE
            send?.visibility = View.GONE
            tapToChat.visibility = View.VISIBLE
        }
    }

    /** A message the chat receives (a push or the first of a session) gets its media fetched. */
    fun addMessageToUi(message: ZDMessage) = downloadMediaLayouts(message)

    /**
     * A null error shows nothing; otherwise the TAP_TO_RESEND label is shown against the failed
     * chat.
     */
    private fun showResendError(item: ZDGCErrorMessage?) {
        item?.let {
            val errorMessage = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TAP_TO_RESEND)
            showChatError(item.chat,errorMessage)
        }
    }
}
