/*
 * Shared view helpers for the chat UI. openBottomSheet builds the resend/delete sheet for a
 * message and relies on setTextViewDrawableColor to tint its action icons. Colors are read from
 * the theme through ZDColorEnum, and labels through ZDResourceUtil. The remaining helpers cover
 * tint lists, hiding the keyboard, dp-to-pixel conversion and a chat's time label.
 */
package com.zoho.desk.conversation.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.MessageModel
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.gc.gc_base.ZDThemeUtil.ZDColorEnum
import com.zoho.gc.gc_base.ZDThemeUtil.getColor

import kotlin.jvm.JvmStatic

internal object ZDUIUtil {


    @JvmStatic
    fun getTintColorList(color: Int): ColorStateList {
        // Only a state_enabled entry is defined, so no separate color is given for disabled views.
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled))
        val colors = intArrayOf(color)
        return ColorStateList(states, colors)
    }

    fun closeKeyBoard(view: View) {
        // Focus is cleared first; the keyboard is then hidden through this view's window token
        // with no extra flags.
        view.clearFocus()
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun convertDpToPxInt(dp: Float,context: Context) : Int {
        val metrics = context.resources.displayMetrics
        // toInt truncates: 10.3dp at density 1.5 gives 15.45, returned as 15.
        return (dp * metrics.density).toInt()
    }

    fun openBottomSheet(
        messageModel: MessageModel,
        layoutInflater: LayoutInflater,
        container: ViewGroup,
        listener: ChatHelperInterface,
        showDelete : Boolean
    ) {
        // The container supplies layout parameters but is not attached to (false); the dialog
        // takes ownership through setContentView below.
        val dialogView = layoutInflater.inflate(R.layout.zd_chat_more_action, container, false) as LinearLayout
        dialogView.setBackgroundColor(getColor(ZDColorEnum.WINDOW_BACKGROUND))
        val dialog = BottomSheetDialog(container.context)
        val resendMessage = dialogView.findViewById<TextView>(R.id.resend)
        dialogView.findViewById<View>(R.id.line).setBackgroundColor(getColor(ZDColorEnum.ICON_TINT))
        val messageFailedTitle = dialogView.findViewById<TextView>(R.id.message_failed)
        messageFailedTitle.text = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.MESSAGE_FAILED)
        val messageFailedInfo = dialogView.findViewById<TextView>(R.id.message_failed_info)
        messageFailedInfo.text = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.MESSAGE_FAILED_INFO)
        val deleteMessage = dialogView.findViewById<TextView>(R.id.delete)
        deleteMessage.text = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.DELETE)
        deleteMessage.setTextColor(getColor(ZDColorEnum.ERROR_COLOR))
        deleteMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zd_delete, 0, 0, 0)
        setTextViewDrawableColor(deleteMessage, getColor(ZDColorEnum.ERROR_COLOR))

        // When hidden, the click listener below is still set but cannot be reached.
        if (!showDelete) {
            deleteMessage.visibility = View.GONE
        }
        deleteMessage.setOnClickListener {
            // Skipped chats go to onSkippedMessageDeleted; every other message goes to
            // onMessageDeleted. Either way the sheet is then dismissed.
            if(messageModel.message.chat.isSkipped){
                listener.onSkippedMessageDeleted(messageModel.message)
            } else {
                listener.onMessageDeleted(messageModel.message)
            }
            dialog.dismiss()
        }
        resendMessage.text = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.RESEND)
        resendMessage.setOnClickListener {
            // Resend hands the message back to the listener and closes the sheet, so each sheet
            // acts at most once per tap.
            listener.onMessageResend(messageModel.message)
            dialog.dismiss()
        }
        resendMessage.setTextColor(getColor(ZDColorEnum.TEXT_COLOR_PRIMARY))
        resendMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zd_resend, 0, 0, 0)
        setTextViewDrawableColor(resendMessage, getColor(ZDColorEnum.ICON_TINT))

        messageFailedTitle.setTextColor(getColor(ZDColorEnum.TEXT_COLOR_PRIMARY))
        messageFailedInfo.setTextColor(getColor(ZDColorEnum.TEXT_COLOR_PRIMARY))

        dialog.setContentView(dialogView)
        dialog.show()
    }

    fun setDate(date: TextView, chat: ZDChat) {
        date.setTextColor(getColor(ZDColorEnum.HINT))
        if (chat.status == "IN_PROGRESS") {
        }
        // Formats createdTime as a 12-hour clock with AM/PM, for example 03:07 PM, in the hint
        // color.
        date.text = ZDDateUtil.convertMillisToString(chat.createdTime, "hh:mm a")
    }

    /**
     * @param color Input is an android color value
     */
    fun setTextViewDrawableColor(textView: TextView, color: Int) {
        // Only the first compound drawable (left) is tinted; if it is null, nothing happens.
        // mutate keeps the tint from spreading to other users of the same resource drawable.
        // SRC_IN keeps the icon's shape and fills it with the color.
        textView.compoundDrawables.getOrNull(0)
            ?.mutate()
            ?.colorFilter =
            PorterDuffColorFilter(
                color,
                PorterDuff.Mode.SRC_IN
            )
    }
}
