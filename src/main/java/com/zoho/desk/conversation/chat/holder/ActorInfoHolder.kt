/*
 * Shows a hint-colored info line for an actor event and hides it unless the event's JSON names an
 * agent actor. The bind reads the chat's typeObject as JSON; the text and visibility depend only
 * on the actor entry.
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

class ActorInfoHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val infoText = itemView.findViewById<TextView>(R.id.info)


    fun bindActorInfo(outMessageModel: MessageModel.ActorMessageModel) {
        val message = outMessageModel.message.chat
        val actorInfo = JSONObject(message.typeObject)

        infoText.setTextColor(ZDThemeUtil.getColor(HINT))
        // The text is replaced only for agent actors. For any other actor the row keeps its
        // earlier text but is hidden by the next step.
        if (actorInfo.has("actor") && actorInfo.getJSONObject("actor").get("type") == "AGENT") {
            infoText.text=outMessageModel.message.chat.message
        }

        // The row is VISIBLE only when actor.type equals "AGENT"; every other case, including a
        // non-empty "targets" array, ends in GONE.
        infoText.visibility = if (actorInfo.has("actor") && actorInfo.getJSONObject("actor").get("type") == "AGENT") View.VISIBLE else if (actorInfo.has("targets") && actorInfo.getJSONArray("targets").length() > 0) View.GONE else View.GONE
    }

    companion object {
        fun bindPayloads(payloads: MutableList<Any>, outMessageModel: MessageModel.ActorMessageModel) {

        }
    }

}
