/*
 * Adapts the layouts of one chat message into RecyclerView rows, one row per layout entry.
 * getItemViewType turns each layout's type string into a layout resource id, which also serves as
 * the view type. onCreateViewHolder inflates that resource and builds the matching holder, falling
 * back to a placeholder row for types it does not know. onBindViewHolder fully binds a new row.
 * Its payload overload only refreshes a row that is already bound, using the latest message.
 * updateMessageModel is the single way to swap in a new model, and it hands the changes to the
 * list through DiffUtil.
 */
package com.zoho.desk.conversation.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.LayoutDiff
import com.zoho.desk.conversation.chat.MessageModel
import com.zoho.desk.conversation.chat.holder.columnholder.AttachmentViewHolder
import com.zoho.desk.conversation.chat.holder.columnholder.ButtonHolder
import com.zoho.desk.conversation.chat.holder.columnholder.ColumnSelectionHolder
import com.zoho.desk.conversation.chat.holder.columnholder.DateHolder
import com.zoho.desk.conversation.chat.holder.columnholder.DateTimeViewHolder
import com.zoho.desk.conversation.chat.holder.columnholder.EmojiHolder
import com.zoho.desk.conversation.chat.holder.columnholder.FileHolder
import com.zoho.desk.conversation.chat.holder.columnholder.HtmlTextHolder
import com.zoho.desk.conversation.chat.holder.columnholder.InputBoxHolder
import com.zoho.desk.conversation.chat.holder.columnholder.RatingViewHolder
import com.zoho.desk.conversation.chat.holder.columnholder.SelectableButtonHolder
import com.zoho.desk.conversation.chat.holder.columnholder.SliderViewHolder
import com.zoho.desk.conversation.chat.holder.columnholder.UrlHolder
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage
import org.json.JSONObject

/**
 * Holders receive listener in their constructors, so input rows can report user actions back
 * through this one ChatHelperInterface.
 */
internal class ChatAdapter2(private val listener: ChatHelperInterface) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Placeholder model wrapping a fresh ZDMessage; it is read for counts, types and binding until
     * updateMessageModel replaces it.
     */
    private var messageModel: MessageModel = MessageModel.MessageModelWrapper(ZDMessage())

    /**
     * Holds the chat_dummy view for any view type that onCreateViewHolder does not match; it is
     * never bound to data.
     */
    private class DummyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Set to true when a full bind hits a holder outside the listed types, such as a
     * DummyViewHolder. Nothing here resets it, so every later attachment bind receives true.
     * AttachmentViewHolder.bindReplyText reads it.
     */
    private var isBound = false

    // Method to update the model using DiffUtil
    fun updateMessageModel(outMessageModel: MessageModel) {
        // calculateDiff runs synchronously on the calling thread, comparing the current and
        // incoming models through LayoutDiff.
        val diffResult = DiffUtil.calculateDiff(
            LayoutDiff(
                messageModel,
                outMessageModel
            )
        )
        // The change notifications go out before the field is reassigned. RecyclerView performs
        // the resulting binds on a later layout pass, and by then they read outMessageModel.
        diffResult.dispatchUpdatesTo(this)
        this.messageModel = outMessageModel
    }

    /**
     * The row count equals the number of layouts in the current message, with no extra header or
     * footer rows.
     */
    override fun getItemCount(): Int {
        return messageModel.getMessage().layouts.size
    }

    override fun getItemViewType(position: Int): Int {
        val message = messageModel.getMessage()
        val layout = message.layouts[position] as ZDLayoutDetail
        // The mapping from type string to view type. For example, type "EMOJI" returns
        // R.layout.chat_emoji_view, which onCreateViewHolder turns into an EmojiHolder. Any
        // unlisted type returns -1, which becomes a dummy row.
        return when (layout.type) {
            "BUTTON" -> if (layout.id == "Skip") {
                -1
            } else {
                // Every other BUTTON becomes a SelectableButtonHolder, while URL_BUTTON maps to
                // the plain ButtonHolder.
                R.layout.chat_button_view
            }

            "URL_LAST" -> R.layout.zd_url_rating_view
            "URL" -> R.layout.zd_url_view
            "URL_BUTTON" -> R.layout.chat_url_button_view
            "AUDIO",
            "VIDEO",
            "IMAGE" -> R.layout.zd_image_item

            "CARD" -> R.layout.zd_new_card_item
            "EMOJI" -> R.layout.chat_emoji_view
            "INPUT" -> {
                // For an input, content must be a JSON object with a "type" string; otherwise
                // JSONObject throws. For example, content {"type":"DATE"} selects
                // R.layout.zd_date_view and therefore a DateHolder. Unrecognised input types fall
                // back to the text input view.
                when (JSONObject(layout.content).getString("type")) {
                    "TEXT" -> R.layout.zd_input_view
                    "DATE" -> R.layout.zd_date_view
                    "DATETIME" -> R.layout.zd_date_time_view
                    "SLIDER" -> R.layout.zd_seek_bar
                    "FILE" -> R.layout.zd_input_file
                    else -> R.layout.zd_input_view
                }
            }

            else -> -1
        }
    }


    /**
     * Full bind for a row that is new or recycled; the payload overload also lands here when it
     * has no payloads.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val message = messageModel.getMessage()
        val layout = message.layouts[position] as ZDLayoutDetail
        // Branch order matters when one holder class extends another, because the first matching
        // branch wins.
        when (holder) {
            is SelectableButtonHolder -> holder.bind(layout)
            is ButtonHolder -> holder.bindButton(layout)
            is HtmlTextHolder -> holder.bind(layout)

            is SliderViewHolder -> holder.bind(layout)
            is FileHolder -> holder.bindAcceptedTypes(layout)
            is InputBoxHolder -> holder.bindInput(layout)
            is DateHolder -> holder.bind(layout)
            is DateTimeViewHolder -> holder.bind(layout)
            is EmojiHolder -> holder.bindLabels(layout)
            is AttachmentViewHolder -> holder.bindReplyText(
                isBound,
                layout
            )

            is ColumnSelectionHolder -> holder.bind(message, layout)

            is UrlHolder -> holder.bindUrl(layout)
            is RatingViewHolder -> holder.bind(layout)

            else -> isBound = true
        }
    }

    /**
     * Partial bind: RecyclerView passes whatever payloads the diff produced for a changed row.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        // With no payload there is nothing to patch, so the default implementation falls through
        // to the full two-argument bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // Holders keep the message they were created with, so the current message is passed in
        // here to refresh them with new state.
        val message = messageModel.getMessage()
        val layout = message.layouts[position] as ZDLayoutDetail
        // HtmlTextHolder and UrlHolder ignore payloads, and DummyViewHolder matches no branch, so
        // those rows keep their existing content.
        when (holder) {
            is SelectableButtonHolder -> holder.refresh(message, layout)
            is ButtonHolder -> holder.bind(message, layout)
            is HtmlTextHolder -> {}
            is SliderViewHolder -> holder.submitValue(message, layout)
            is FileHolder -> holder.bind(message, layout)
            is InputBoxHolder -> holder.bindMessage(message, layout)
            is DateHolder -> holder.notifyInput(message, layout)
            is DateTimeViewHolder -> holder.updateInput(message, layout)
            is EmojiHolder -> holder.bind(message, layout)
            is AttachmentViewHolder -> holder.bind(message, layout)
            is ColumnSelectionHolder -> holder.refresh(message, layout)
            is UrlHolder -> {}
            is RatingViewHolder -> holder.applyRating(message, layout)

        }
    }

    /**
     * viewType is the resource id returned by getItemViewType, so each branch inflates exactly the
     * layout its case names.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // This message is captured at creation; updates after that reach the holder only through
        // the payload bind.
        val message = messageModel.getMessage()

        return when (viewType) {
            R.layout.chat_button_view -> {
                val view = inflater.inflate(
                    R.layout.chat_button_view,
                    parent,
                    false
                )
                SelectableButtonHolder(
                    message, view, listener
                )
            }

            R.layout.chat_url_button_view -> {
                val view = inflater.inflate(
                    R.layout.chat_url_button_view,
                    parent,
                    false
                )
                ButtonHolder(
                    message, view, listener
                )
            }

            R.layout.chat_text_view -> {
                HtmlTextHolder(
                    messageModel,
                    inflater.inflate(
                        R.layout.chat_text_view,
                        parent,
                        false
                    )
                )
            }

            R.layout.zd_seek_bar -> {
                val view = inflater.inflate(
                    R.layout.zd_seek_bar,
                    parent,
                    false
                )
                SliderViewHolder(
                    message, view, listener
                )
            }

            R.layout.zd_input_file -> {
                val view = inflater.inflate(
                    R.layout.zd_input_file,
                    parent,
                    false
                )
                FileHolder(
                    message, view, listener
                )
            }

            R.layout.zd_input_view -> {
                val view = inflater.inflate(
                    R.layout.zd_input_view,
                    parent,
                    false
                )
                InputBoxHolder(
                    message, view, listener
                )
            }

            R.layout.zd_date_view -> {
                val view = inflater.inflate(
                    R.layout.zd_date_view,
                    parent,
                    false
                )
                DateHolder(
                    message, view, listener
                )
            }

            R.layout.zd_date_time_view -> {
                val view = inflater.inflate(
                    R.layout.zd_date_time_view,
                    parent,
                    false
                )
                DateTimeViewHolder(
                    message, view, listener
                )
            }

            R.layout.chat_emoji_view -> {
                val view = inflater.inflate(
                    R.layout.chat_emoji_view,
                    parent,
                    false
                )
                EmojiHolder(
                    message, view, listener
                )
            }

            R.layout.zd_image_item -> {
                val view = inflater.inflate(
                    R.layout.zd_image_item,
                    parent,
                    false
                )
                AttachmentViewHolder(
                    message, view, listener
                )
            }

            R.layout.zd_new_card_item -> {
                val view = inflater.inflate(
                    R.layout.zd_new_card_item,
                    parent,
                    false
                )
                ColumnSelectionHolder(
                    message, view, listener
                )
            }
            // UrlHolder and RatingViewHolder take the MessageModel wrapper itself, while the other
            // holders take the extracted message.
            R.layout.zd_url_view -> UrlHolder(
                messageModel, inflater.inflate(
                    R.layout.zd_url_view,
                    parent,
                    false
                ),
                listener
            )

            R.layout.zd_url_rating_view -> RatingViewHolder(
                messageModel, inflater.inflate(
                    R.layout.zd_url_rating_view,
                    parent,
                    false
                ),
                listener
            )

            else -> {
                // Reached for view type -1 and for any id not listed above, both of which show the
                // chat_dummy layout.
                val view = inflater.inflate(
                    R.layout.chat_dummy,
                    parent, false
                )
                DummyViewHolder(view)
            }
        }
    }

}
