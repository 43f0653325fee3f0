/*
 * Shows the columns of one card as a RecyclerView list, where each column is a JSON object whose
 * "type" picks a layout and a view holder. The layout resource id doubles as the view type, so
 * onCreateViewHolder maps it back to the matching holder, and onBindViewHolder reads the nested
 * object for that type. New columns arrive through updateCardColumns, which diffs them against the
 * stored array, dispatches the changes, and then stores the array together with the message and
 * layout detail that button holders receive. Unknown types fall back to a dummy holder that binds
 * nothing.
 */
package com.zoho.desk.conversation.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.ZDCardColumnDiff
import com.zoho.desk.conversation.chat.holder.columnholder.ActionButtonHolder
import com.zoho.desk.conversation.chat.holder.columnholder.ImagePreviewHolder
import com.zoho.desk.conversation.chat.holder.columnholder.TextHolder
import com.zoho.desk.conversation.chat.holder.columnholder.UrlButtonHolder
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage

import org.json.JSONArray

internal class CardColumnAdapter(private val listener: ChatHelperInterface) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    /**
     * Starts empty, so the first update's diff reports every incoming column as an insert.
     */
    private var cardColumnList = JSONArray()
    /**
     * Defaults stay in place until the first update and are passed only to action button holders.
     */
    private var message = ZDMessage()
    private var layoutDetail = ZDLayoutDetail()

    override fun getItemCount(): Int {
        return cardColumnList.length()
    }

    override fun getItemViewType(position: Int): Int {
        // With org.json, getJSONObject and getString throw a JSONException when the entry is not
        // an object or has no "type".
        val column = cardColumnList.getJSONObject(position)
        val columnType=column.getString("type")

        // For example, "IMAGE" yields R.layout.zd_card_img, which onCreateViewHolder compares
        // against to inflate that layout for an ImagePreviewHolder; unknown types yield -1.
        return when (columnType) {
            "TEXT" -> {
                //Type=Text
                R.layout.zd_card_labels
            }

            "IMAGE" -> {
                //Type=Image
                R.layout.zd_card_img
            }

            "BUTTON" -> {
                //Type=Button
                R.layout.zd_card_button
            }

            "URL_BUTTON" -> {
                //Type=Url_Button
                R.layout.zd_card_url_button
            }

            else -> {
                -1
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val columnObject = cardColumnList.getJSONObject(position)
        // Each holder reads its own nested key: "text", "image", "button" or "url_button". A
        // DummyViewHolder matches no branch, so nothing is bound to it.
        if (holder is TextHolder) {
            val textCard = columnObject.getJSONObject("text")
            holder.bind(textCard)
        } else if (holder is ImagePreviewHolder) {
            val cardImage = columnObject.getJSONObject("image")
            holder.loadImage(cardImage)
        } else if (holder is ActionButtonHolder) {
            val buttonObj = columnObject.getJSONObject("button")
            // Only action buttons get the message, the layout detail and the listener, so their
            // clicks can reach the chat helper.
            holder.bind(message, layoutDetail, listener, buttonObj)
        } else if (holder is UrlButtonHolder) {
            val buttonObj = columnObject.getJSONObject("url_button")
            holder.bind(buttonObj)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        if (viewType == R.layout.zd_card_labels) {
            val textHolder = layoutInflater.inflate(
                R.layout.zd_card_labels, parent, false
            )
            return TextHolder(textHolder)
        } else if (viewType == R.layout.zd_card_img) {
            val imageHolder = layoutInflater.inflate(
                R.layout.zd_card_img, parent, false
            )
            return ImagePreviewHolder(imageHolder)
        } else if (viewType == R.layout.zd_card_button) {
            val buttonHolder = layoutInflater.inflate(
                R.layout.zd_card_button, parent, false
            )
            return ActionButtonHolder(buttonHolder)
        } else if (viewType == R.layout.zd_card_url_button) {
            val urlButtonHolder = layoutInflater.inflate(
                R.layout.zd_card_url_button, parent, false
            )
            return UrlButtonHolder(urlButtonHolder)
        }
        // Any other view type, including -1 for unknown column types, inflates the chat_dummy
        // layout.
        return DummyViewHolder(layoutInflater.inflate(R.layout.chat_dummy, parent, false))
    }

    internal fun updateCardColumns(
        message: ZDMessage, layoutDetail: ZDLayoutDetail, cardColumnList: JSONArray
    ) {
        // ZDCardColumnDiff pairs columns by position and compares their string forms, so a longer
        // array shows up as inserts at the end and any column whose JSON text changed shows up as
        // a change.
        val result = DiffUtil.calculateDiff(ZDCardColumnDiff(this.cardColumnList, cardColumnList))
        result.dispatchUpdatesTo(this)
        // The new array, message and layout detail are stored only after the updates have been
        // dispatched.
        this.cardColumnList = cardColumnList
        this.message = message
        this.layoutDetail = layoutDetail
    }

    private class DummyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
