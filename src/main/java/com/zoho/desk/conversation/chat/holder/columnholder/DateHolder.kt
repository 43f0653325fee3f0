/*
 * Shows one date field for a chat message and reports the shown or picked date to the chat helper
 * as dd/MM/yyyy text. bind fills the field from the stored value, or from today's date when that
 * value is empty, and reports it. It seeds the shared calendar from a stored value and installs
 * the click listener. A pick from the picker updates the field, the calendar and the reported
 * value together, while notifyInput only refreshes the enabled state and re-reports the stored
 * value.
 */
package com.zoho.desk.conversation.chat.holder.columnholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.chat.util.ZDDrawableUtil
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.desk.conversation.util.ZDDateUtil
import com.zoho.desk.ui.datetimepicker.date.ZDDatePickerDialog
import com.zoho.gc.gc_base.ZDThemeUtil

import java.util.Calendar
import java.util.Locale

import org.json.JSONObject

internal class DateHolder(
    private val message: ZDMessage,
    itemView: View,
    private val chatHelper: ChatHelperInterface
) : RecyclerView.ViewHolder(itemView) {

    private val dateView = itemView.findViewById<TextView>(R.id.date)
    /**
     * Starts at the current time and is rewritten by bind and by each pick, so the picker opens on
     * the last stored or picked date.
     */
    private val calendar: Calendar = Calendar.getInstance()

    private fun onDateSet(
        layoutDetail: ZDLayoutDetail,
        zdDatePickerDialog: ZDDatePickerDialog,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {
        // Calendar months are zero-based, so the month goes in as given and only the text adds
        // one; day 5 with month index 0 gives "05/01/" followed by the year.
        calendar[year, monthOfYear] = dayOfMonth
        val m = String.format(Locale.US, "%02d", monthOfYear + 1)
        val d = String.format(Locale.US, "%02d", dayOfMonth)
        // Stored as dd/MM/yyyy
        val date = String.format(Locale.US, "%1\$s/%2\$s/%3\$s", d, m, year)
        dateView.text = date
        chatHelper.onInputEntered(message, layoutDetail, date)
    }

    private fun showDatePicker(dateSetListener: ZDDatePickerDialog.DatePickerListener, view: View) {
        ZDDateUtil.getDatePickerDialog(
            dateView.context,
            calendar, dateSetListener
        ).show()
    }

    /**
     * Unlike bind, an empty stored value is reported as it is, with no fallback to today's date,
     * and the text and calendar are left alone.
     */
    fun notifyInput(message: ZDMessage, layoutDetail: ZDLayoutDetail) {
        dateView.apply {
            isEnabled = message.chat.isClickable
            isClickable = message.chat.isClickable
        }
        chatHelper.onInputEntered(message, layoutDetail, message.chat.value)
    }


    @SuppressLint("SetTextI18n")
    fun bind(layoutDetail: ZDLayoutDetail) {
        val chat = message.chat
        val content = JSONObject(layoutDetail.content)
        dateView.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))

        // Expand and default both use the window background, so only the filled state stands out
        // in the accent colour.
        val strokeExpand = ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND)
        val strokeDefault = ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND)
        val strokeFilled = ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT)

        ZDDrawableUtil.applyStateStroke(
            strokeExpand,
            strokeDefault,
            strokeFilled,
            dateView
        )
        val value = chat.value
        if (value.isEmpty()) {
            val date = ZDDateUtil.getCurrentDate()
            dateView.text = date
            chatHelper.onInputEntered(message, layoutDetail, date)
        } else {
            dateView.text = chat.value
            chatHelper.onInputEntered(message, layoutDetail, value)
            // Restore the picker position from the stored dd/MM/yyyy value
            val date = value.split("/")
            // Index 2 is the year, index 1 the one-based month made zero-based, and index 0 the
            // day; a value without three numeric slash-separated parts throws here.
            calendar[date[2].toInt(), date[1].toInt() - 1] = date[0].toInt()
        }
        // The listener is rebuilt on every bind, so a pick reports against the current
        // layoutDetail.
        bindDateClick(layoutDetail)

        dateView.apply {
            isEnabled = message.chat.isClickable
            isClickable = message.chat.isClickable
        }
    }

    private fun bindDateClick(layoutDetail: ZDLayoutDetail) {
        val dateSetListener = ZDDatePickerDialog.DatePickerListener { view, year, monthOfYear, dayOfMonth ->
            onDateSet(layoutDetail, view, year, monthOfYear, dayOfMonth)
        }
        dateView.setOnClickListener { view -> showDatePicker(dateSetListener, view) }
    }
}
