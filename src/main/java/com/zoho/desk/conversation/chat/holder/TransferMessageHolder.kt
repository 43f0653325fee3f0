/*
 * Shows a hint-colored info line when a chat action is an agent transfer. The action's typeObject
 * is parsed as JSON, and only the subType and type fields decide whether the fixed transfer notice
 * is written.
 */
package com.zoho.desk.conversation.chat.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.MessageModel
import com.zoho.gc.gc_base.ZDThemeUtil
import com.zoho.gc.gc_base.ZDThemeUtil.ZDColorEnum.HINT
import org.json.JSONObject

class TransferMessageHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val infoText = itemView.findViewById<TextView>(R.id.info)


    fun bindTransfer(outMessageModel: MessageModel.ActionItem) {
        val message = outMessageModel.message.chat
        val actionMessage = JSONObject(message.typeObject)

        infoText.setTextColor(ZDThemeUtil.getColor(HINT))

        // getString throws a JSONException if either key is missing. For any other action the text
        // is not changed, so a recycled row keeps whatever it showed before.
        if ("AGENT" == actionMessage.getString("subType") && "TRANSFER" == actionMessage.getString("type")) {
            infoText.text = "We are transferring your Chat to our Support Agent. Please wait"
        }
    }

    companion object {
        fun bindPayloads(payloads: MutableList<Any>, outMessageModel: MessageModel.ActionItem) {

        }
    }

}
