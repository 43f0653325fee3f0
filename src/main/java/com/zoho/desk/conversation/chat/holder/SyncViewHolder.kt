package com.zoho.desk.conversation.chat.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.MessageModel
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.gc.gc_base.ZDThemeUtil
import com.zoho.gc.gc_base.ZDThemeUtil.ZDColorEnum.COLOR_ACCENT

/**
 * The gap label is built from fixed English text.
 */
@SuppressLint("SetTextI18n")
internal class SyncViewHolder(view: View, var chatHelper: ChatHelperInterface) :
    RecyclerView.ViewHolder(view) {

    private val syncView = itemView.findViewById<TextView>(R.id.sync_view)


    /**
     * The `bindMessage` function sets up a TextView with specific message text and click action.
     *
     * @param messageModel The `messageModel` parameter is of type `MessageModel.GapItem` and represents the model
     * of a gap between loaded messages.
     */
    fun bindMessage(messageModel: MessageModel.GapItem) {
        syncView.apply {
            // For gapSize 5 this reads "5 More Conversation".
            text = "${messageModel.gapSize} More Conversation"
            setTextColor(ZDThemeUtil.getColor(COLOR_ACCENT))
        }

        itemView.setOnClickListener{
            // Tapping asks for the page at this gap's chat index, widened to Long.
            chatHelper.goForPage(messageModel.message.chat.index.toLong())
        }
    }

}
