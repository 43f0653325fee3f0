/*
 * Binds a chat message into a recycled row: it keeps the current MessageModel, fills the shared
 * name, date and error views, and hands the content area to subclasses. A full bind goes through
 * bindViews, while a payload rebind goes through refreshContent and leaves the name view as it
 * was. Both paths end by refreshing the date and the error row.
 */
package com.zoho.desk.conversation.chat.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.MessageModel
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.util.ZDResourceUtil
import com.zoho.desk.conversation.util.ZDUIUtil
import com.zoho.gc.gc_base.ZDThemeUtil

abstract class BaseMessageHolder(view: View, val listener: ChatHelperInterface) :ErrorMessageHolder(view){

    val container: ViewGroup = itemView.findViewById(R.id.container)
    val dateView: TextView = itemView.findViewById(R.id.date)
    protected val nameView: TextView = itemView.findViewById(R.id.name)
    /**
     * Set at the start of bind and bindPayload. Reading it earlier, for example from a subclass
     * before the first bind, throws UninitializedPropertyAccessException.
     */
    lateinit var messageModel:MessageModel

    fun bind(model: MessageModel){
        messageModel = model
        val chat = messageModel.getMessage().chat
        bindViews()
        nameView.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.HINT))
        nameView.text = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.YOU)
        ZDUIUtil.setDate(dateView,chat)
        updateErrorStatus()
    }

    fun bindPayload(payloads: List<Any>, model: MessageModel){
        messageModel = model
        val chat = messageModel.getMessage().chat
        refreshContent()
        ZDUIUtil.setDate(dateView,chat)
        updateErrorStatus()
    }

    private fun onOptionsClick(inflater:LayoutInflater,view: View) {
        ZDUIUtil.openBottomSheet(messageModel,inflater,container,listener,true)
    }

    fun updateErrorStatus(){
        val inflater = LayoutInflater.from(itemView.context)
        val chat = messageModel.getMessage().chat
        // Only the exact status string ERROR shows the error row. Tapping that row opens the
        // options sheet anchored on container with this holder's listener.
        if(chat.status == "ERROR"){
            errorMessage.visibility = View.VISIBLE
            errorMessage.text = chat.errorMessage
            errorMessage.setOnClickListener {
                onOptionsClick(inflater,it)
            }
        } else{
            errorMessage.visibility = View.GONE
        }
    }

    abstract fun bindViews()
    abstract fun refreshContent()
}
