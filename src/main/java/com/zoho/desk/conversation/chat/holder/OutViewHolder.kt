/*
 * Binds one chat message into a RecyclerView row. reset clears views a recycled holder kept from
 * an earlier bind, attaches the shared column adapter with a horizontal or vertical layout
 * manager, and then calls bindMessage. refresh calls bindMessage again without clearing anything.
 * bindMessage branches on the chat type: for LAYOUT it gives the message model to the adapter,
 * turns each layout entry into text, rich-text, submit-ticket or button views, and shapes bubble
 * corners from the message's top and bottom flags; for TEXT it may add a submit-ticket view. Taps
 * are reported back through the chat helper interface.
 */
package com.zoho.desk.conversation.chat.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.MessageModel
import com.zoho.desk.conversation.chat.adapter.ChatAdapter2
import com.zoho.desk.conversation.chat.holder.view.ChatLayoutFactory
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.chat.util.ZDColorUtil.BubbleType
import com.zoho.desk.conversation.chat.util.ZDDrawableUtil
import com.zoho.desk.conversation.util.LayoutUtil
import com.zoho.desk.conversation.util.ZDColorUtil
import com.zoho.desk.conversation.util.ZDResourceUtil
import com.zoho.desk.conversation.util.ZDUIUtil
import com.zoho.gc.gc_base.ZDThemeUtil
import com.zoho.gc.gc_base.ZohoGCUtil

import org.json.JSONObject

internal class OutViewHolder(view: View, listener: ChatHelperInterface) :
    MessageViewHolder(view, listener) {

    /**
     * One adapter lives for the whole life of the holder. reset attaches it to columnList, and
     * bindMessage points it at the current message model before the layouts are walked.
     */
    val adapter = ChatAdapter2(listener)

    /**
     * Holds the adapter's items. bindMessage shows it only when the message has at least one
     * layout, and sets its padding based on what sits first in the content container.
     */
    val columnList: RecyclerView = view.findViewById(R.id.column_list)

    /**
     * Receives the Skip and SUBMIT buttons. reset empties it, so each bind starts with no buttons.
     */
    val buttonContainer: LinearLayout = view.findViewById(R.id.button_container)

    /**
     * Calls super.getContainer() rather than getContainer(), because the override below returns
     * this property, which is still null while the constructor runs.
     */
    val contentContainer: LinearLayout = super.getContainer() as LinearLayout


    /**
     * Rebinds the current model without removing earlier child views or replacing the layout
     * manager; reset does both of those before it binds.
     */
    override fun refresh() {
        with(messageModel) {
            val layouts = message.layouts
            if (layouts.isNotEmpty())
                // The horizontal flag is worked out the same way as in reset: true if any layout
                // has the carousel arrangement and a type other than EMOJI.
                bindMessage(this, layouts.any { it.arrangement == "carousel" && it.type != "EMOJI" })
            else bindMessage(this, false)
        }
    }

    override fun reset() {
        with(messageModel) {
            val container = contentContainer
            // A recycled holder may still hold views that an earlier bind put ahead of the base
            // child. Children are removed from index 0 until only one is left, so the base
            // child stays.
            while (container.childCount > 1)
                container.removeViewAt(0)
            // Clears the background so bubble corners applied to the container for an earlier
            // message don't carry over to a message that only adds its own bubble views.
            contentContainer.background = null
            buttonContainer.removeAllViews()
            // Setting the adapter again here keeps it attached even if the list was detached
            // between binds.
            columnList.adapter = adapter
            // Carousel layouts (other than emoji) are laid out horizontally
            var isHorizontal = false
            val layouts = message.layouts
            if (layouts.isNotEmpty()) {
                isHorizontal = layouts.any { it.arrangement == "carousel" && it.type != "EMOJI" }
            }
            // A new layout manager is built on every reset, so the orientation always matches the
            // current message's layouts.
            val myLinearLayoutManager = object : LinearLayoutManager(
                itemView.context,
                if (isHorizontal) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL,
                false
            ) {}
            columnList.layoutManager = myLinearLayoutManager
            // Binding runs only after the containers are cleared and the list is configured, so
            // views from the new message are not mixed with old ones.
            bindMessage(
                this, isHorizontal
            )
        }
    }

    override fun getContainer(): ViewGroup {
        return contentContainer
    }


    fun bindMessage(messageModel: MessageModel, isHorizontal: Boolean) {
        val message = messageModel.message
        with(message) {
            val layouts = layouts
            // With no layouts the column list is hidden, and the forEach below does nothing.
            columnList.isVisible = layouts.isNotEmpty()
            val layoutInflater = LayoutInflater.from(itemView.context)
            // Uses !! on chat, so a message without a chat object throws a NullPointerException
            // here. Chat types other than LAYOUT and TEXT add no views.
            when (chat!!.type) {
                "LAYOUT" -> {
                    // Runs before the loop so the column list shows this message's data.
                    adapter.updateMessageModel(messageModel)
                    layouts.forEach {
                        // Every layout whose type isn't TEXT or HTML colours the whole content
                        // container as a left bubble, and this is applied once for each such
                        // layout. TEXT and HTML layouts instead shape only the view they create.
                        when (it.type) {
                            "TEXT", "HTML" -> {
                            }
                            else -> {
                                // Bubble type mapping: both isTop and isBottom gives FULL, neither
                                // gives MIDDLE, only isTop gives TOP, and only isBottom gives
                                // BOTTOM. For example, a middle message in a run of three (isTop
                                // false, isBottom false) gets MIDDLE.
                                ZDDrawableUtil.applyBubbleCorners(
                                    ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.LEFT_BUBBLE_COLOR),
                                    view = contentContainer,
                                    bubbleType = if (!messageModel.isTop && !messageModel.isBottom)
                                        BubbleType.MIDDLE
                                    else if (messageModel.isTop && messageModel.isBottom)
                                        BubbleType.FULL
                                    else if (messageModel.isTop) BubbleType.TOP else BubbleType.BOTTOM,
                                    direction = chat.direction
                                )
                            }
                        }
                        when (it.type) {
                            "TEXT" -> {
                                val content = it.content
                                // The content must be a JSON object with a "text" string. A
                                // missing key or invalid JSON throws a JSONException out of
                                // bindMessage.
                                val textObject = JSONObject(content)
                                val text = textObject.getString("text")
                                val child = ChatLayoutFactory.createTextView(
                                    layoutInflater, it, contentContainer, text
                                )
                                ZDDrawableUtil.applyBubbleCorners(
                                    ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.LEFT_BUBBLE_COLOR),
                                    child,
                                    if (!messageModel.isTop && !messageModel.isBottom)
                                        BubbleType.MIDDLE
                                    else if (messageModel.isTop && messageModel.isBottom)
                                        BubbleType.FULL
                                    else if (messageModel.isTop) BubbleType.TOP else BubbleType.BOTTOM,
                                    direction = chat.direction
                                )
                            }
                            "HTML" -> {
                                val textObject = JSONObject(it.content)
                                val source = textObject.getString("source")
                                // An HTML source containing an img or iframe tag always goes to
                                // the rich-text editor, even when a submit ticket is requested.
                                // Other sources become either a submit-ticket layout or plain
                                // text.
                                when {
                                    source.run { contains("<img") || contains("<iframe") } -> {
                                        ChatLayoutFactory.createRichTextEditor(
                                            layoutInflater, it, contentContainer
                                        )
                                    }
                                    else -> {
                                        if (chat.isShowSubmitTicket) {
                                            val child = ChatLayoutFactory.createSubmitTicketLayout(
                                                layoutInflater, it, contentContainer
                                            )
                                            child.findViewById<Button>(R.id.submit_ticket).setOnClickListener {
                                                // The submit-ticket tap opens the SalesIQ chat when
                                                // the hook reports it enabled; otherwise it asks the
                                                // helper to submit a ticket for this message with
                                                // two empty strings.
                                                if (ZohoGCUtil.getAsapHook()
                                                        .isSaleIqEnabled()
                                                ) {
                                                    chatHelper.openSaleIqChat()
                                                } else {
                                                    chatHelper.submitTicket(
                                                        message,
                                                        "",
                                                        ""
                                                    )
                                                }
                                            }
                                            ZDDrawableUtil.applyBubbleCorners(
                                                ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.LEFT_BUBBLE_COLOR),
                                                child,
                                                if (!messageModel.isTop && !messageModel.isBottom)
                                                    BubbleType.MIDDLE
                                                else if (messageModel.isTop && messageModel.isBottom)
                                                    BubbleType.FULL
                                                else if (messageModel.isTop) BubbleType.TOP else BubbleType.BOTTOM,
                                                direction = chat.direction
                                            )
                                        } else {
                                            // Reads the same "source" value as above and shows the
                                            // raw source text as a plain text view.
                                            val string = textObject.getString("source")
                                            val child = ChatLayoutFactory.createTextView(
                                                layoutInflater, it, contentContainer, string
                                            )
                                            ZDDrawableUtil.applyBubbleCorners(
                                                ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.LEFT_BUBBLE_COLOR),
                                                child,
                                                if (!messageModel.isTop && !messageModel.isBottom)
                                                    BubbleType.MIDDLE
                                                else if (messageModel.isTop && messageModel.isBottom)
                                                    BubbleType.FULL
                                                else if (messageModel.isTop) BubbleType.TOP else BubbleType.BOTTOM,
                                                direction = chat.direction
                                            )
                                        }
                                    }
                                }
                            }
                            "BUTTON" -> {
                                val json = JSONObject(it.content)
                                // Only a button whose id is "Skip" produces a view; any other
                                // BUTTON layout is ignored here.
                                when (it.id) {
                                    "Skip" -> {
                                        val view =
                                            ChatLayoutFactory.createSubmitButton(
                                                layoutInflater,
                                                it,
                                                buttonContainer
                                            )
                                        // A skipped message shows the JSON "value" in place of the
                                        // prompt "text". Both keys must be present for the branch
                                        // that runs, or getString throws.
                                        view.text =
                                            if (chat.isSkipped) json.getString("value") else json.getString(
                                                "text"
                                            )
                                        // The button stays visible after a skip, even once it is
                                        // no longer clickable, so the chosen value remains on
                                        // screen. isSelected lets the selector set up below style
                                        // the skipped state.
                                        view.isVisible = chat.isSkipped || chat.isClickable
                                        view.isSelected = chat.isSkipped
                                        ZDColorUtil.createMessageSkipBgSelector(
                                            ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ON_PRIMARY),
                                            ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT),
                                            view
                                        )
                                        // No listener is attached once the message is skipped or
                                        // not clickable, so a skip can be reported only from a
                                        // live message.
                                        if (chat.isClickable && !chat.isSkipped) {
                                            view.setOnClickListener {
                                                // Clickability is turned off before the helper is
                                                // notified, so further taps on this view are not
                                                // handled as clicks.
                                                view.isClickable = false
                                                chatHelper.onMessageSkipped(
                                                    message
                                                )
                                            }
                                        }
                                    }
                                    else -> {

                                    }
                                }
                            }
                            "SUBMIT" -> {
                                val view = ChatLayoutFactory.createSubmitButton(
                                    layoutInflater, it, buttonContainer
                                )
                                // Counts the submittable entries across all layouts of this
                                // message, not only this SUBMIT layout.
                                val submittableCount =
                                    LayoutUtil.countSubmittable(layouts)
                                // A positive count is appended in parentheses. For example, 3
                                // submittable layouts give the CONFIRM label followed by " (3)",
                                // while 0 gives the bare label.
                                view.text =
                                    if (submittableCount > 0) ZDResourceUtil.renderLabel(
                                        ZDResourceUtil.ZDResourceName.CONFIRM
                                    ) + " ($submittableCount)" else ZDResourceUtil.renderLabel(
                                        ZDResourceUtil.ZDResourceName.CONFIRM
                                    )
                                ZDColorUtil.createConfirmBgSelector(
                                    ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT),
                                    ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT),
                                    view
                                )
                                with(view)
                                {
                                    ZDColorUtil.createConfirmTextSelector(
                                        this,
                                        ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ON_PRIMARY),
                                        ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ON_PRIMARY)
                                    )
                                    isClickable = chat.isClickable
                                    // The helper decides whether the message's current values are
                                    // valid, and the enabled state reflects that at bind time.
                                    isEnabled = chatHelper.isValidValue(message)
                                    isVisible = chat.isClickable
                                    // Selected only when the message is neither skipped nor
                                    // clickable, that is, once it has already been submitted.
                                    isSelected = !chat.isSkipped && !chat.isClickable
                                }
                                view.setOnClickListener {
                                    view.isClickable = false
                                    // Reports the submission through the helper after turning
                                    // clickability off on this view.
                                    chatHelper.onMessageSubmitted(message)
                                }
                            }
                            else -> {

                            }
                        }
                    }
                    val c = columnList.context
                    // The first child tells whether any bubble view was placed ahead of the list.
                    // If a RecyclerView is first, the list gets 16dp of top padding; otherwise its
                    // top padding is 0, because the bubble above already provides the spacing.
                    when (contentContainer.getChildAt(0)) {
                        is RecyclerView -> {
                            if (isHorizontal) {
                                // Horizontal carousels also get side insets: 16dp on the left, 8dp
                                // on the right and 16dp at the bottom. Vertical lists get no side
                                // padding and 8dp at the bottom.
                                columnList.setPadding(
                                    ZDUIUtil.convertDpToPxInt(16f, c),
                                    ZDUIUtil.convertDpToPxInt(16f, c),
                                    ZDUIUtil.convertDpToPxInt(8f, c),
                                    ZDUIUtil.convertDpToPxInt(16f, c)
                                )
                            } else {
                                columnList.setPadding(
                                    0, ZDUIUtil.convertDpToPxInt(16f, c), 0, ZDUIUtil.convertDpToPxInt(8f, c)
                                )
                            }
                        }
                        else -> {
                            if (isHorizontal) {
                                columnList.setPadding(
                                    ZDUIUtil.convertDpToPxInt(16f, c),
                                    0,
                                    ZDUIUtil.convertDpToPxInt(8f, c),
                                    ZDUIUtil.convertDpToPxInt(16f, c)
                                )
                            } else {
                                columnList.setPadding(
                                    0, 0, 0, ZDUIUtil.convertDpToPxInt(8f, c)
                                )
                            }
                        }
                    }
                }
                "TEXT" -> {
                    // For a plain TEXT chat, views are added here only when a submit ticket is
                    // requested; otherwise this holder adds nothing for the text.
                    if (chat.isShowSubmitTicket) {
                        val chatView =
                            ChatLayoutFactory.createSubmitTicketView(
                                layoutInflater,
                                chat.message,
                                chat.messageId,
                                contentContainer
                            )
                        // Same routing as in the HTML layout case: SalesIQ chat when enabled,
                        // otherwise a ticket is submitted for this message with empty strings.
                        chatView.findViewById<Button>(R.id.submit_ticket).setOnClickListener {
                            if (ZohoGCUtil.getAsapHook().isSaleIqEnabled()) {
                                chatHelper.openSaleIqChat()
                            } else {
                                chatHelper.submitTicket(message, "", "")
                            }
                        }
                        // Uses the same isTop and isBottom mapping to bubble type as the layout
                        // branches, applied to the submit-ticket view only.
                        ZDDrawableUtil.applyBubbleCorners(
                            ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.LEFT_BUBBLE_COLOR),
                            chatView,
                            if (!messageModel.isTop && !messageModel.isBottom) BubbleType.MIDDLE
                            else if (messageModel.isTop && messageModel.isBottom) BubbleType.FULL
                            else if (messageModel.isTop) BubbleType.TOP else BubbleType.BOTTOM,
                            direction = chat.direction
                        )
                    }
                }
                else -> {

                }
            }
        }
    }

}
