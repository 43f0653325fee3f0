/*
 * Backs a paged chat screen: messages stored through ZDChatDao are paged, turned into MessageModel
 * view items and decorated with separators, while chatHelper turns user actions into database
 * writes and calls on interactionListener. User actions do not change the shown list directly;
 * they write cloned ZDChat or ZDLayoutDetail rows through dao. The separator passes also publish
 * state into the LiveData fields (last, selected and failed message), and a later pass reads
 * failedMessage back to decide whether the trailing loader shows. chatHelper keeps inputType and
 * contentType between calls: onInputEntered or uploadAttachment set them, and onMessageSubmitted,
 * onMessageSkipped or onItemSelected consume or clear them.
 */
package com.zoho.desk.conversation.chat.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.cachedIn
import androidx.paging.insertFooterItem
import androidx.paging.insertSeparators
import androidx.paging.map

import com.zoho.desk.conversation.chat.MessageModel
import com.zoho.desk.conversation.chat.database.ZDChatDao
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.chat.interfaces.ZDChatInteractionInterface
import com.zoho.desk.conversation.chat.interfaces.ZDChatViewHelper
import com.zoho.desk.conversation.chat.util.BackgroundRunner
import com.zoho.desk.conversation.chat.util.ZDAttachmentAction
import com.zoho.desk.conversation.chat.util.ZDUtil
import com.zoho.desk.conversation.pojo.ZDArticleMeta
import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.desk.conversation.util.ZDMessageType
import com.zoho.desk.conversation.util.ZDResourceUtil
import com.zoho.desk.conversation.util.ZDSubmitTicketUtil
import com.zoho.gc.gc_base.ZDChatCallback
import com.zoho.gc.gc_base.ZohoGCUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONArray
import org.json.JSONObject

/**
 * sessionId and botId scope both the pager's source and chatHelper; when interactionListener is
 * null every forwarded callback is skipped while the dao writes still happen.
 */
class ChatViewModel(
    val dao: ZDChatDao,
    sessionId: String,
    botId: String,
    val interactionListener: ZDChatInteractionInterface?,
    val viewHelper: ZDChatViewHelper
) : ViewModel() {

    /**
     * In this class it is set true by onMessageSubmitted and onMessageSkipped, and false by
     * onItemSelected and onInputEntered.
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Starts as an empty ZDMessage rather than null; the first separator pass posts each later
     * item of a pair that has a message id.
     */
    val lastMessage: MutableLiveData<ZDMessage> = MutableLiveData(ZDMessage())
    /**
     * Posted by the first separator pass: the message whose CHAT_ACCEPT action targets an AGENT,
     * or null after another accept or an out INFO message; while non-null the trailing loader is
     * built with status GONE.
     */
    val failedMessage: MutableLiveData<ZDMessage> = MutableLiveData()
    /**
     * Posted with each out-direction item that the first separator pass sees as the later of a
     * pair.
     */
    val selectedMessage: MutableLiveData<ZDMessage> = MutableLiveData()
    /**
     * Article metadata keyed by the requested link, so getArticleDetails answers repeat links
     * without calling the ASAP hook again.
     */
    val articleCache: HashMap<String, ZDArticleMeta> = HashMap()
    /**
     * Posted true once a typed INPUT value passes validation in onMessageSubmitted; this class
     * never posts false.
     */
    val pendingSubmit: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Runs before chatPages and chatHelper are initialised, since Kotlin runs property
     * initialisers and init blocks in declaration order; loadLabels only needs dao and
     * viewModelScope.
     */
    init {
        loadLabels()
    }

    /**
     * Holds at most 100 messages (maxSize), loads 50 per page and fetches more when 10 items from
     * the loaded edge; the factory builds a fresh paging source for this session and bot whenever
     * the Pager needs one. cachedIn shares the mapped stream between collectors for as long as
     * viewModelScope lives.
     */
    val chatPages: Flow<PagingData<MessageModel>> = MappedChatFlow(
        Pager(
            config = PagingConfig(
                pageSize = 50,
                prefetchDistance = 10,
                enablePlaceholders = true,
                maxSize = 100
            ),
            pagingSourceFactory = { dao.getMessages(sessionId, botId) }
        ).flow
    ).cachedIn(viewModelScope)

    val chatHelper = ChatHelperImpl(sessionId, botId)

    /**
     * Most callbacks either forward to interactionListener or viewHelper, or write a modified
     * clone of the message's ZDChat or layouts, leaving the object the view holds untouched except
     * in the failed-validation branch of onMessageSubmitted.
     */
    inner class ChatHelperImpl(
        private val sessionId: String,
        private val botId: String
    ) : ChatHelperInterface {

        // Layout type from the last onInputEntered, or ATTACHMENT after uploadAttachment;
        // onMessageSubmitted branches on it as INPUT, ATTACHMENT or anything else, and several
        // calls reset it to empty.
        private var inputType = ""
        // The "type" field of the entered layout's JSON content, passed to ZDUtil validation when
        // an INPUT value is submitted.
        private var contentType = ""

        override fun goForPage(page: Long) {
            interactionListener?.goForPage(page)
        }

        // Runs on Dispatchers.IO, so the listener is called from a background thread; the
        // description handed on is built by ZDSubmitTicketUtil from the message list dao returns
        // for this session and bot.
        override fun submitTicket(message: ZDMessage, subject: String, description: String) {
            viewModelScope.launch(Dispatchers.IO) {
                val list = dao.getMessageList(sessionId, botId)
                interactionListener?.submitTicket(
                    message,
                    subject,
                    ZDSubmitTicketUtil.getDescription(list)
                )
            }
        }

        override fun openKb(source: String) {
            interactionListener?.openKb(source)
        }

        override fun onMessageDeleted(message: ZDMessage) {
            deleteFailedMessage(message)
        }

        // Marks the next submit as an attachment even when the action is CANCEL or REMOVE. Both of
        // those store a clone whose value is empty; CANCEL also asks the listener to stop the
        // upload by message id first. Any other action only changes inputType.
        override fun uploadAttachment(acceptedType: String, message: ZDMessage, action: ZDAttachmentAction) {
            inputType = "ATTACHMENT"
            when (action) {
                ZDAttachmentAction.UPLOAD -> interactionListener?.uploadAttachment(acceptedType, message)
                ZDAttachmentAction.CANCEL, ZDAttachmentAction.REMOVE -> {
                    if (action == ZDAttachmentAction.CANCEL) {
                        interactionListener?.cancelUpload(message.chat.messageId)
                    }
                    val clone = message.chat.clone()
                    clone.value = ""
                    insertChat(clone)
                }
                else -> {}
            }
        }

        override fun openDetailView(message: ZDMessage, position: Int, type: String) {
            viewHelper.openDetailView(message, position, type)
        }

        // The listener is told first, then a clone is stored with rating 1 for "up" and 0 for any
        // other string; a stored 0 makes the second separator pass add a NO_INFO_FOUND reply after
        // that message.
        override fun giveRating(rating: String, message: ZDMessage) {
            interactionListener?.giveRating(rating, message)
            val chat = message.chat.clone()
            chat.setRating((if (rating == "up") 1 else 0))
            updateChat2(chat)
        }

        // A skipped message is resent by repeating the skip; otherwise a clone with cleared status
        // and error goes to resendChat on Dispatchers.IO while the listener is notified right away
        // on the calling thread, without waiting for the resend.
        override fun onMessageResend(message: ZDMessage) {
            if (message.chat.isSkipped) {
                onMessageSkipped(message)
            } else {
                val clone = message.chat.clone()
                clone.status = ""
                clone.errorMessage = ""
                viewModelScope.launch(Dispatchers.IO) {
                    resendChat(this@ChatViewModel, clone)
                }
                interactionListener?.onMessageItemSubmitted(message, ZDMessageType.MESSAGE)
            }
        }

        // Cache hits answer synchronously. On a miss the ASAP hook's answer is cached and passed
        // on only when the returned URL equals the requested link; a reply for any other URL is
        // dropped and onSuccess is not called for that request.
        override fun getArticleDetails(
            articleLink: String,
            onSuccess: ZDChatCallback.ZDAsapHook.ZDArticleSuccess
        ) {
            if (articleCache.containsKey(articleLink)) {
                articleCache[articleLink]?.let {
                    onSuccess.onSuccess(it.articleUrl, it.title, it.description)
                }
            } else {
                ZohoGCUtil.getAsapHook().getArticleDetails(articleLink,
                    ZDChatCallback.ZDAsapHook.ZDArticleSuccess { articleUrl, title, description ->
                        if (articleUrl == articleLink) {
                            articleCache[articleLink] = ZDArticleMeta(articleUrl, title, description)
                            onSuccess.onSuccess(articleUrl, title, description)
                        }
                    })
            }
        }

        override fun downloadAttachment(message: ZDMessage, fileName: String) {
            interactionListener?.downloadAttachment(message, fileName)
        }

        // Stores a clone marked skipped and no longer clickable with error and status cleared,
        // reports a SKIP and clears the pending input state; resetFailedMessage undoes these
        // flags.
        override fun onMessageSkipped(message: ZDMessage) {
            loading.value = true
            val clone = message.chat.clone()
            clone.isClickable = false
            clone.isSkipped = true
            clone.errorMessage = ""
            clone.status = ""
            updateChat2(clone)
            interactionListener?.onMessageItemSubmitted(message, ZDMessageType.SKIP)
            inputType = ""
            contentType = ""
        }

        // A deleted skipped message is restored to its unskipped, clickable state through
        // resetFailedMessage rather than removed.
        override fun onSkippedMessageDeleted(message: ZDMessage) {
            resetFailedMessage(message)
        }

        // Builds the user's reply as a dummy chat from a clone of the prompt, carrying the layouts
        // the user selected, and handles it by inputType. Nothing happens unless the dummy has a
        // value or at least one layout is selected. INPUT must pass ZDUtil.inputValidation before
        // both chats and layouts are saved; on failure only the prompt clone is updated with ERROR
        // status and a message. ATTACHMENT needs a value longer than 3 characters, and any other
        // type goes through sendWithDummy.
        override fun onMessageSubmitted(message: ZDMessage) {
            loading.value = true
            val messageClone = message.chat.clone()
            val layoutList = message.layouts
            val allLayoutList = ArrayList<ZDLayoutDetail>()
            messageClone.isClickable = false
            messageClone.errorMessage = ""
            // ZDUtil builds the reply from the prompt clone with the current inputType and
            // "DESK_GC_BOT"; its messageId is what the selected layouts are re-pointed to below.
            val dummyChat = ZDUtil.createDummyChatWithoutActor(
                messageClone, inputType, "DESK_GC_BOT"
            )
            val selectedItems = ArrayList<ZDLayoutDetail>()
            layoutList.forEach { item ->
                if (item.isSelected) selectedItems.add(item)
            }
            // Layouts are cloned so the view's layout objects keep their original messageId; each
            // clone is attached to the reply through dummyChat.messageId.
            selectedItems.forEach { item ->
                val cloned = item.clone()
                cloned.messageId = dummyChat.messageId
                allLayoutList.add(cloned)
            }
            if (dummyChat.value.isNotEmpty() || allLayoutList.isNotEmpty()) {
                // The list holds the same dummyChat object, so the TEXT type and typeObject set
                // just below are part of what gets saved.
                val chatList = arrayListOf(messageClone, dummyChat)
                if (inputType == "INPUT") {
                    // For typed input the value is also wrapped as {"message": value} JSON and the
                    // reply is stored as TEXT.
                    dummyChat.typeObject = JSONObject().put("message", dummyChat.value).toString()
                    dummyChat.type = "TEXT"
                }
                val dummyMessage = ZDMessage()
                dummyMessage.chat = dummyChat
                dummyMessage.layouts = allLayoutList
                if (inputType == "INPUT") {
                    if (ZDUtil.inputValidation(dummyChat.value, contentType)) {
                        pendingSubmit.postValue(true)
                        saveChatsAndLayouts(chatList, allLayoutList)
                        interactionListener?.onMessageItemSubmitted(
                            dummyMessage,
                            ZDMessageType.MESSAGE
                        )
                        // State is cleared only on success, so a failed validation keeps inputType
                        // INPUT and its contentType for the next attempt.
                        inputType = ""
                        contentType = ""
                    } else {
                        // The one place the view's own chat object is changed: the shown prompt is
                        // made unclickable while the stored clone is made clickable again and
                        // carries the ERROR status and validation message.
                        message.chat.isClickable = false
                        messageClone.isClickable = true
                        messageClone.status = "ERROR"
                        messageClone.errorMessage = ZDUtil.validationErrorMessage(
                            dummyChat.value, contentType
                        )
                        updateChat2(messageClone)
                    }
                } else if (inputType == "ATTACHMENT") {
                    // Same threshold as isValidValue: a value of 3 characters or fewer is ignored
                    // and inputType stays ATTACHMENT; on success contentType is left as it was.
                    if (dummyMessage.chat.value.length > 3) {
                        saveChatsAndLayouts(chatList, allLayoutList)
                        interactionListener?.onMessageItemSubmitted(
                            dummyMessage,
                            ZDMessageType.FILE
                        )
                        inputType = ""
                    }
                } else {
                    // Selections without typed input go to SendWithDummyTask with the prompt
                    // clone, the reply and its layouts; inputType is not reset in this branch.
                    sendWithDummy(messageClone, dummyChat, allLayoutList)
                    interactionListener?.onMessageItemSubmitted(
                        dummyMessage,
                        ZDMessageType.MESSAGE
                    )
                }
            }
        }

        // Records which options are selected without submitting. With isMulti every layout of the
        // message is rewritten so that only the clicked one can be selected, and only when
        // chipClicked; otherwise just the clicked layout is updated, leaving the others as they
        // are. Example: layouts A, B, C with B clicked and chipClicked true in the isMulti branch
        // store A false, B true, C false.
        override fun onItemSelected(
            message: ZDMessage,
            layoutDetail: ZDLayoutDetail,
            chipClicked: Boolean,
            isMulti: Boolean
        ) {
            loading.value = false
            inputType = ""
            if (isMulti) {
                val layoutList = ArrayList<ZDLayoutDetail>()
                for (item in message.layouts) {
                    val cloned = item.clone()
                    cloned.isSelected = (cloned.id == layoutDetail.id && chipClicked)
                    layoutList.add(cloned)
                }
                updateLayouts(layoutList)
            } else {
                val cloned = layoutDetail.clone()
                cloned.isSelected = chipClicked
                updateLayoutDetail(cloned)
            }
        }

        // Ignored unless the prompt is still clickable. Records the layout type and content type
        // for onMessageSubmitted, then stores a clone holding the typed value. The length limit
        // depends on contentType: TEXT 1000, EMAIL 254, URL 3000, any other 200; going over sets
        // status ERROR and the matching label, otherwise the existing error message is kept.
        // Example: a 255-character EMAIL gets EMAIL_LENGTH_VALIDATION. layoutDetail.content must
        // be JSON with a "type" string, since JSONObject.getString throws when it is absent.
        override fun onInputEntered(message: ZDMessage, layoutDetail: ZDLayoutDetail, value: String) {
            if (message.chat.isClickable) {
                loading.value = false
                val layoutContent = JSONObject(layoutDetail.content)
                inputType = layoutDetail.type
                contentType = layoutContent.getString("type")
                val messageClone = message.chat.clone()
                messageClone.value = value
                messageClone.setErrorMessage(
                    when (contentType) {
                        "TEXT" -> {
                            when {
                                messageClone.value.length > 1000 -> {
                                    messageClone.status = "ERROR"
                                    ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TEXT_LENGTH_VALIDATION)
                                }
                                else -> messageClone.errorMessage
                            }
                        }
                        "EMAIL" -> {
                            when {
                                messageClone.value.length > 254 -> {
                                    messageClone.status = "ERROR"
                                    ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.EMAIL_LENGTH_VALIDATION)
                                }
                                else -> messageClone.errorMessage
                            }
                        }
                        "URL" -> {
                            when {
                                messageClone.value.length > 3000 -> {
                                    messageClone.status = "ERROR"
                                    ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.URL_LENGTH_VALIDATION)
                                }
                                else -> messageClone.errorMessage
                            }
                        }
                        else -> {
                            when {
                                messageClone.value.length > 200 -> {
                                    messageClone.status = "ERROR"
                                    ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TEXT_LENGTH_VALIDATION)
                                }
                                else -> messageClone.errorMessage
                            }
                        }
                    }
                )
                insertChat(messageClone)
            }
        }

        override fun openSaleIqChat() {
            interactionListener?.openSaleIqChat()
        }

        // Mirrors the checks in onMessageSubmitted without writing anything: in ATTACHMENT mode
        // only the value counts and must be longer than 3 characters, so "abc" gives false;
        // otherwise a non-empty value or any selected layout is enough.
        override fun isValidValue(message: ZDMessage): Boolean {
            val chat = message.chat
            val layouts = message.layouts
            val selectedItems = ArrayList<ZDLayoutDetail>()
            layouts.forEach { layout ->
                if (layout.isSelected) selectedItems.add(layout)
            }
            if (inputType == "ATTACHMENT") {
                if (chat.value.length > 3) return true
            } else if (chat.value.isNotEmpty() || selectedItems.isNotEmpty()) return true
            return false
        }

    }


    /**
     * Like the other write helpers below, this hands the dao call to BackgroundRunner and returns
     * nothing, so callers learn of the result only through data read back from dao.
     */
    fun insertChat(chat: ZDChat) {
        BackgroundRunner.runInBackground { dao.insert(chat) }
    }

    /**
     * The prompt, its reply and the reply's layouts go to SendWithDummyTask together with this
     * ViewModel.
     */
    fun sendWithDummy(
        chat: ZDChat,
        dummyChat: ZDChat,
        layoutList: ArrayList<ZDLayoutDetail>
    ) {
        BackgroundRunner.runInBackground(
            SendWithDummyTask(
                this,
                chat,
                dummyChat,
                layoutList
            )
        )
    }

    fun updateLayoutDetail(layoutDetail: ZDLayoutDetail) {
        BackgroundRunner.runInBackground { dao.updateLayoutDetails(layoutDetail) }
    }

    fun deleteFailedMessage(message: ZDMessage) {
        BackgroundRunner.runInBackground { dao.deleteFailedMessage(message) }
    }

    /**
     * Writes, as one task, the whole rewritten list built by the isMulti branch of onItemSelected.
     */
    fun updateLayouts(layoutList: ArrayList<ZDLayoutDetail>) {
        BackgroundRunner.runInBackground(UpdateLayoutsTask(this, layoutList))
    }

    /**
     * Used by onMessageSubmitted for both the prompt clone and the reply, together with the
     * reply's re-pointed layouts.
     */
    fun saveChatsAndLayouts(
        chatList: ArrayList<ZDChat>,
        layoutList: ArrayList<ZDLayoutDetail>
    ) {
        BackgroundRunner.runInBackground(SaveChatsTask(this, chatList, layoutList))
    }

    /**
     * Updates an existing row, unlike insertChat; used for ratings, skips and validation errors.
     */
    fun updateChat2(chat: ZDChat) {
        BackgroundRunner.runInBackground { dao.updateChat(chat) }
    }

    /**
     * Undoes the flags set by onMessageSkipped: clickable again, not skipped, error and status
     * cleared; the clone is taken inside the background block.
     */
    fun resetFailedMessage(message: ZDMessage) {
        BackgroundRunner.runInBackground {
            val clone = message.chat.clone()
            clone.isClickable = true
            clone.isSkipped = false
            clone.errorMessage = ""
            clone.status = ""
            dao.updateChat(clone)
        }
    }

    /**
     * Subscribes on Dispatchers.IO to the stored resource list and hands each emitted list to
     * ZDResourceUtil on the main dispatcher.
     */
    fun loadLabels() {
        viewModelScope.launch(Dispatchers.IO) {
            dao.getResources().subscribe { resourceList ->
                viewModelScope.launch(Dispatchers.Main) {
                    ZDResourceUtil.setLablesList(resourceList)
                }
            }
        }
    }

    /**
     * Wraps the Pager flow so every PagingData it emits passes through FilteringCollector before
     * reaching the downstream collector; nothing runs until chatPages is collected.
     */
    private inner class MappedChatFlow(
        private val source: Flow<PagingData<ZDMessage>>
    ) : Flow<PagingData<MessageModel>> {

        override suspend fun collect(collector: FlowCollector<PagingData<MessageModel>>) {
            source.collect(FilteringCollector(collector))
        }
    }

    /**
     * Maps each ZDMessage page to view items and then runs four separator passes in order: state
     * publishing, NO_INFO_FOUND replies, header/footer flags with the trailing loader, and gap
     * items.
     */
    private inner class FilteringCollector(
        private val collector: FlowCollector<PagingData<MessageModel>>
    ) : FlowCollector<PagingData<ZDMessage>> {

        override suspend fun emit(value: PagingData<ZDMessage>) {
            // Chooses the view type from direction and type, splitting attachments by the MIME
            // type in attachment.type. Incoming video shares ImageItem with images, while outgoing
            // video becomes OutFileItem because only image/ is checked there. Any direction other
            // than in or out becomes MessageModelWrapper.
            val mappedData: PagingData<MessageModel> = value.map { message ->
                when {
                    //Message In
                    message.chat.direction == "in" -> {
                        when (message.chat.type) {
                            "ATTACHMENT" -> {
                                when {
                                    message.chat.attachment.type.contains("audio/") ->
                                        MessageModel.AudioItem(message)
                                    message.chat.attachment.type.contains("image/") ||
                                            message.chat.attachment.type.contains("video/") ->
                                        MessageModel.ImageItem(message)
                                    else -> MessageModel.FileItem(message)
                                }
                            }
                            "INFO" -> MessageModel.ActorMessageModel(message)
                            else -> MessageModel.InMessage((message))
                        }
                    }
                    //Message Out
                    message.chat.direction == "out" -> {
                        when (message.chat.type) {
                            "ATTACHMENT" -> {
                                if (message.chat.attachment.type.contains("image/"))
                                    MessageModel.OutAttachmentMessage(message)
                                else MessageModel.OutFileItem(message)
                            }
                            "EXTERNAL_INFO", "INFO" -> {
                                MessageModel.ActorMessageModel(message)
                            }
                            "TEXT" -> {
                                // KbArticleItem only when meta is a JSON array of exactly one
                                // object whose name is DESK_KB_ARTICLE_TRANSLATION_ID; an empty
                                // array, more entries or another name give OutTextItem.
                                if (message.chat.meta.isNotEmpty()) {
                                    val array = JSONArray(message.chat.meta)
                                    if (array.length() > 0) {
                                        val obj = array.getJSONObject(0)
                                        if (array.length() == 1 && obj.has("name") &&
                                            obj["name"] == "DESK_KB_ARTICLE_TRANSLATION_ID"
                                        ) {
                                            MessageModel.KbArticleItem(message)
                                        } else {
                                            MessageModel.OutTextItem(message)
                                        }
                                    } else {
                                        MessageModel.OutTextItem(message)
                                    }
                                } else {
                                    MessageModel.OutTextItem(message)
                                }
                            }
                            "ACTION" -> MessageModel.ActionItem(message)
                            else -> MessageModel.OutMessage(message)
                        }
                    }
                    else -> MessageModel.MessageModelWrapper(message)
                }
            }
                .insertSeparators { before: MessageModel?,
                                    after: MessageModel? ->
                    if (before != null || after != null) {
                        // This pass always returns null and only has side effects: for every pair
                        // with a later item it publishes LiveData and marks the earlier item
                        // unclickable, so only the final item keeps its stored clickability.
                        // postValue is used because it may be called from any thread.
                        if (after == null) {
                            before?.message?.chat?.isClickable = before?.message?.chat?.isClickable ?: false
                        } else {
                            if (after.message.chat.messageId.isNotEmpty()) {
                                // Items with an empty message id do not replace lastMessage.
                                lastMessage.postValue(after.message)
                            }
                            if (after.message.chat.direction == "out") {
                                selectedMessage.postValue(after.message)
                                if (after.message.chat.typeObject.isNotEmpty()
                                    && JSONObject(after.message.chat.typeObject).has("action")
                                    && JSONObject(after.message.chat.typeObject)["action"] == "CHAT_ACCEPT"
                                ) {
                                    // Only the first target decides: type AGENT keeps this message
                                    // as failedMessage and any other type clears it; an out INFO
                                    // message also clears it, while other out messages leave it
                                    // unchanged.
                                    val targets = JSONObject(after.message.chat.typeObject)
                                        .getJSONArray("targets")
                                    if (targets.getJSONObject(0)["type"] == "AGENT") {
                                        failedMessage.postValue(after.message)
                                    } else {
                                        failedMessage.postValue(null)
                                    }
                                } else if (after.message.chat.type == "INFO")
                                    failedMessage.postValue(null)
                            }
                            before?.message?.chat?.isClickable = false
                        }
                    }
                    null
                }
                .insertSeparators { before, _ ->
                    if (before != null && before.message.chat.rating == 0) {
                        // Adds a reply after each message whose rating is 0, including the last
                        // one. Index -1 and an empty messageId keep it out of the gap pass, which
                        // skips such items; the text is the NO_INFO_FOUND label with the
                        // submit-ticket option and no layouts.
                        val clone = before.message.clone()
                        clone.chat.index = -1L
                        clone.chat.messageId = ""
                        clone.chat.type = "TEXT"
                        clone.chat.isShowSubmitTicket = true
                        clone.chat.message =
                            ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.NO_INFO_FOUND)
                        clone.layouts = emptyList()
                        MessageModel.OutMessage(clone)
                    } else null
                }
                //Loader Message
                .insertSeparators { before: MessageModel?, after: MessageModel? ->
                    if (before != null || after != null) {
                        // At the end of the list the last item shows its header and a
                        // LoaderMessageModel is appended, VISIBLE or GONE through its chat status.
                        // It is VISIBLE only when the last item is not ERROR, not INFO and
                        // failedMessage is null, and, for a last item that is not incoming, also
                        // skipped.
                        if (after == null) {
                            before?.setHeaderVisible(true)
                            if (before?.message?.chat?.direction == "in") {
                                if ((before.message.chat.status != "ERROR")
                                    && before.message.chat.type != "INFO" &&
                                    failedMessage.value == null
                                ) {
                                    val dummyMessage = ZDMessage()
                                    dummyMessage.chat = ZDChat()
                                    dummyMessage.chat.status = "VISIBLE"
                                    MessageModel.LoaderMessageModel(dummyMessage)
                                } else {
                                    val dummyMessage = ZDMessage()
                                    dummyMessage.chat = ZDChat()
                                    dummyMessage.chat.status = "GONE"
                                    MessageModel.LoaderMessageModel(dummyMessage)
                                }
                            } else {
                                if (before?.message?.chat?.isSkipped == true &&
                                    (before.message.chat.status != "ERROR")
                                    && before.message.chat.type != "INFO" &&
                                    failedMessage.value == null
                                ) {
                                    val dummyMessage = ZDMessage()
                                    dummyMessage.chat = ZDChat()
                                    dummyMessage.chat.status = "VISIBLE"
                                    MessageModel.LoaderMessageModel(dummyMessage)
                                } else {
                                    val dummyMessage = ZDMessage()
                                    dummyMessage.chat = ZDChat()
                                    dummyMessage.chat.status = "GONE"
                                    MessageModel.LoaderMessageModel(dummyMessage)
                                }
                            }
                        } else {
                            if (before == null) {
                                // At the start only the first item's footer is shown; no separator
                                // is added.
                                after.setFooterVisible(true)
                            } else {
                                // Consecutive items are grouped by actor, with id and name joined
                                // as id_name. Example: 7_x then 8_x differ, so the earlier item
                                // shows a header and the later a footer; equal keys hide both.
                                val hasDifferentBuddy =
                                    (before.message.chat.actorInfo.id + "_" + before.message.chat.actorInfo.name) !=
                                            (after.message.chat.actorInfo.id + "_" + after.message.chat.actorInfo.name)
                                before.setHeaderVisible(hasDifferentBuddy)
                                after.setFooterVisible(hasDifferentBuddy)
                                if (before.message.chat.createdTime != after.message.chat.createdTime) {
                                    // the time item is built but not inserted as a separator
                                    MessageModel.ChatTimeItem(after.message)
                                }
                            }
                            null
                        }
                    } else null
                }
                //Gap Message
                .insertSeparators { before: MessageModel?,
                                    after: MessageModel? ->
                    if (before != null && after != null) {
                        try {
                            // Gap items go only between two stored messages: both need a
                            // messageId, and the later one a known index other than -1. Example:
                            // indexes 5 then 9 give a GapItem with gapSize 3, while 5 then 6 give
                            // nothing. Any exception here also yields no separator.
                            if (after.message.chat.index != null && after.message.chat.index != -1L) {
                                if (after.message.chat.messageId != "" && before.message.chat.messageId != "") {
                                    if (before.message.chat.index != (after.message.chat.index - 1)) {
                                        MessageModel.GapItem(after.message).apply {
                                            gapSize =
                                                (after.message.chat.index - before.message.chat.index - 1)
                                        }
                                    } else null
                                } else null
                            } else null
                        } catch (ignored: Exception) {
                            null
                        }
                    } else null
                }

            // A FooterItem with an empty chat is appended only once paging reports the list fully
            // loaded at its end (TerminalSeparatorType.FULLY_COMPLETE).
            collector.emit(
                mappedData.insertFooterItem(
                    terminalSeparatorType = TerminalSeparatorType.FULLY_COMPLETE,
                    item = MessageModel.FooterItem(ZDMessage().also { it.chat = ZDChat() })
                )
            )
        }
    }
}
