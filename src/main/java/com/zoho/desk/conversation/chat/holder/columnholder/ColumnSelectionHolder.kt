/*
 * Renders a card whose columns come from the JSON in layoutDetail.content, plus an optional radio
 * button or checkbox that reports selection to the listener. bind flattens the "columns" of every
 * entry in source.rows into one array and hands it to CardColumnAdapter; refresh simply reruns
 * bind. The "action" key picks the control: "REPLY" shows the radio button, any other value shows
 * the checkbox, and without the key the whole action layout is hidden.
 */
package com.zoho.desk.conversation.chat.holder.columnholder

import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.adapter.CardColumnAdapter
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.desk.conversation.util.ZDColorUtil
import com.zoho.gc.gc_base.ZDThemeUtil
import org.json.JSONArray
import org.json.JSONObject

internal class ColumnSelectionHolder(message: ZDMessage, itemView: View, private val listener: ChatHelperInterface) : RecyclerView.ViewHolder(itemView) {

    private val columnList: RecyclerView = itemView.findViewById(R.id.card_column_list)
    /**
     * One adapter per holder, created with the same listener and reused on every bind.
     */
    private val columnAdapter = CardColumnAdapter(listener)
    private var radioButton: RadioButton = itemView.findViewById(R.id.radio_button)
    private var checkBox: CheckBox = itemView.findViewById(R.id.checkbox)
    private var actionLayout: RelativeLayout = itemView.findViewById(R.id.action)
    fun refresh(message: ZDMessage, layoutDetail: ZDLayoutDetail) {
        bind(message, layoutDetail)
    }

    fun bind(message: ZDMessage,layoutDetail: ZDLayoutDetail) {

        val chat = message.chat
        val chatObject = JSONObject(layoutDetail.content)
        val visualObject = chatObject.getJSONObject("source")
        val rowArray = visualObject.getJSONArray("rows")

        ZDColorUtil.createCardBgColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND), itemView)

        // Holds the view to hide at the end of bind. It is the action layout when there is no
        // "action", the checkbox for "REPLY", and the radio button otherwise.
        var view: View = actionLayout

        if (!chatObject.has("action")) {
            view = actionLayout
        } else {
            // Set back to VISIBLE because an earlier bind of this holder may have hidden it.
            actionLayout.visibility = View.VISIBLE
            if (chatObject.getString("action") == "REPLY") {
                view = checkBox
                radioButton.visibility = View.VISIBLE
                // Checked only when isSelected is exactly true and the chat is not skipped, so a
                // null selection shows as unchecked.
                radioButton.isChecked = layoutDetail.isSelected == true && !chat.isSkipped
                radioButton.isEnabled = chat.isClickable
                radioButton.isClickable = chat.isClickable
            } else {
                view = radioButton
                checkBox.visibility = View.VISIBLE
                // The listener is removed before isChecked is set, so this programmatic change
                // does not fire onItemSelected. It is attached again below.
                checkBox.setOnCheckedChangeListener(null)
                checkBox.isChecked = layoutDetail.isSelected == true && !chat.isSkipped
                checkBox.isEnabled = chat.isClickable
                checkBox.isClickable = chat.isClickable
            }
        }
        view.visibility = View.GONE
        // Both listeners are attached whatever the action. The radio button passes true as the
        // last argument and the checkbox passes false, matching REPLY and SELECT in the button
        // holders.
        radioButton.setOnClickListener { listener.onItemSelected(message, layoutDetail, layoutDetail.isSelected != true, true) }
        checkBox.setOnCheckedChangeListener { _, _ -> listener.onItemSelected(message, layoutDetail, layoutDetail.isSelected != true, false) }


        // A new LinearLayoutManager is set on each bind, giving a vertical list.
        columnList.adapter = columnAdapter
        columnList.layoutManager = LinearLayoutManager(columnList.context)

        val columnView = JSONArray()

        // Every row must have "arrangement" and "columns", or getString and getJSONArray throw.
        // For example, rows with 2 and 3 columns give one 5-element array in row-then-column
        // order.
        for(i in 0 until rowArray.length()){
            val rowObj = rowArray.getJSONObject(i)
            val arrangement = rowObj.getString("arrangement")
            val colArray = rowObj.getJSONArray("columns")
            for (j in 0 until colArray.length()){
                columnView.put(colArray.getJSONObject(j))
            }
        }
        columnAdapter.updateCardColumns(message,layoutDetail, columnView)

    }
}
