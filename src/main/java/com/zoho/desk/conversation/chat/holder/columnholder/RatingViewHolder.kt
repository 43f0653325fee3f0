/*
 * Shows a rating row for one chat message. bind reads "text" and "source" from the layout's JSON
 * content, styles the link, icon and thumbs buttons from the theme, and reflects the rating
 * already stored on the message. The message is taken from the model once, at construction, and
 * bind and the click handlers all read it. Tapping the link hands source to chatHelper.openKb.
 * Tapping up or down locks the buttons, switches the help label to thanks and reports "up" or
 * "down" through chatHelper.giveRating.
 */
package com.zoho.desk.conversation.chat.holder.columnholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.MessageModel
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.chat.util.ZDDrawableUtil
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.desk.conversation.util.ZDResourceUtil
import com.zoho.desk.conversation.util.ZDUIUtil
import com.zoho.gc.gc_base.ZDThemeUtil
import com.zoho.gc.gc_base.ZDThemeUtil.ZDColorEnum

import org.json.JSONObject

class RatingViewHolder(outMessageModel: MessageModel, view: View, listener: ChatHelperInterface) :
    RecyclerView.ViewHolder(view) {
    private val urlText = itemView.findViewById<TextView>(R.id.url)
    private val typeIcon = itemView.findViewById<ImageView>(R.id.type_icon)
    private val textItem = itemView.findViewById<ConstraintLayout>(R.id.text_item)
    private val helpText = itemView.findViewById<TextView>(R.id.help)
    private val upButton = itemView.findViewById<ImageView>(R.id.up)
    private val downButton = itemView.findViewById<ImageView>(R.id.down)
    private val chatHelper = listener
    val message: ZDMessage = outMessageModel.getMessage().apply {  chat.apply {  } }

    fun bind(layoutDetail: ZDLayoutDetail) {

        // getString throws JSONException when either key is missing, so content must carry both
        // "source" and "text".
        val textObject = JSONObject(layoutDetail.content)
        val source = textObject.getString("source")
        val text = textObject.getString("text")

        // The same color is passed for all three states, so the text container looks alike in each
        // of them.
        ZDDrawableUtil.applyStateStroke(
            ZDThemeUtil.getColor(ZDColorEnum.WINDOW_BACKGROUND),
            ZDThemeUtil.getColor(ZDColorEnum.WINDOW_BACKGROUND),
            ZDThemeUtil.getColor(ZDColorEnum.WINDOW_BACKGROUND),
            textItem
        )

        // Both thumbs buttons get identical state colors, so which one was chosen shows only
        // through the selected and enabled flags set below.
        ZDDrawableUtil.applyStateStroke(
            ZDThemeUtil.getColor(ZDColorEnum.WINDOW_BACKGROUND),
            ZDThemeUtil.getColor(ZDColorEnum.COLOR_ON_PRIMARY),
            ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT),
            upButton
        )

        ZDDrawableUtil.applyStateStroke(
            ZDThemeUtil.getColor(ZDColorEnum.WINDOW_BACKGROUND),
            ZDThemeUtil.getColor(ZDColorEnum.COLOR_ON_PRIMARY),
            ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT),
            downButton
        )

        urlText.setTextColor(ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT))


        urlText.text = text
        urlText.setOnClickListener {
            openSource(this, source, it)
        }
        typeIcon.imageTintList =
            ZDUIUtil.getTintColorList(ZDThemeUtil.getColor(ZDColorEnum.COLOR_ACCENT))


        // Listeners first: setting one makes its button clickable again, which would undo the
        // lock below.
        upButton.setOnClickListener {
            onUpClick(this, it)
        }
        downButton.setOnClickListener {
            onDownClick(this, it)
        }

        // rating 0 means "down" was given, 1 means "up"
        if (message.chat.rating == 0) {
            showThanksForRating(upButton, helpText)
            downButton.isClickable = false
            downButton.isSelected = true
        } else if (message.chat.rating == 1) {
            showThanksForRating(downButton, helpText)
            upButton.isClickable = false
            upButton.isSelected = true
        }

        helpText.setTextColor(ZDThemeUtil.getColor(ZDColorEnum.TEXT_COLOR_PRIMARY))
        // -1 means no rating yet and shows the prompt. Any other value shows the thanks label,
        // though only 0 and 1 lock a button above.
        helpText.text = if (message.chat.rating == -1) {
            ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.IS_HELPFUL)
        } else {
            ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.THANKS_FOR_RATING)
        }
    }

    /**
     * Repeats bind's locking step for the given message's rating without touching listeners or
     * colors, and showThanksForRating also sets the thanks label. A rating of -1 leaves every view
     * as it is.
     */
    fun applyRating(message: ZDMessage, layoutDetail: ZDLayoutDetail){
        if (message.chat.rating == 0) {
            showThanksForRating(upButton, helpText)
            downButton.isClickable = false
            downButton.isSelected = true
        } else if (message.chat.rating == 1) {
            showThanksForRating(downButton, helpText)
            upButton.isClickable = false
            upButton.isSelected = true
        }
    }

    companion object {

        /**
         * Callers pass the button that was not chosen, so it ends disabled and not clickable. The
         * chosen one stays enabled but not clickable and is marked selected.
         */
        fun showThanksForRating(view: ImageView, view1: TextView) {
            view1.text = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.THANKS_FOR_RATING)
            view.isClickable = false
            view.isEnabled = false
        }

        /**
         * For example, tapping up disables down, locks up as selected and sets the thanks label,
         * then reports "up" with the holder's message. This method does not write the rating
         * stored on the message.
         */
        fun onUpClick(view: RatingViewHolder, it: View) {
            showThanksForRating(view.downButton, view.helpText)
            it.isClickable = false
            it.isSelected = true
            view.chatHelper.giveRating("up", view.message)
        }

        /**
         * Mirror of onUpClick: it disables up, locks down and reports "down".
         */
        fun onDownClick(view: RatingViewHolder, it: View) {
            showThanksForRating(view.upButton, view.helpText)
            it.isClickable = false
            it.isSelected = true
            view.chatHelper.giveRating("down", view.message)
        }

        fun openSource(view: RatingViewHolder, source: String, it: View) {
            view.chatHelper.openKb(source)
        }

    }
}
