/*
 * A RecyclerView row holder that shows a date, a time and a time-zone field for one chat message
 * and lets the user change each one through a date picker, a time picker or a searchable zone
 * list. bind fills the three fields either from the message's stored space-separated value or,
 * when that value is empty, from the current date and time, and then installs the click handlers.
 * The three AtomicReference fields keep the latest text of each part. Each picker callback updates
 * its own part and, once the other two are non-empty, reports the joined "date time zone" string
 * through chatHelper.onInputEntered.
 */
package com.zoho.desk.conversation.chat.holder.columnholder

import android.app.AlertDialog
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.chat.util.ZDDrawableUtil
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.desk.conversation.util.TimeZoneAdapter
import com.zoho.desk.conversation.util.ZDDateUtil
import com.zoho.desk.conversation.util.ZDResourceUtil
import com.zoho.desk.ui.datetimepicker.date.ZDDatePickerDialog
import com.zoho.desk.ui.datetimepicker.date.ZDDatePickerDialog.DatePickerListener
import com.zoho.desk.ui.datetimepicker.time.TimePickerDialog
import com.zoho.desk.ui.datetimepicker.time.TimePickerDialog.OnTimeSetListener
import com.zoho.gc.gc_base.ZDThemeUtil
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

class DateTimeViewHolder(
    val message: ZDMessage,
    itemView: View,
    val chatHelper: ChatHelperInterface
) : RecyclerView.ViewHolder(itemView) {
    val dateView: TextView = itemView.findViewById(R.id.date)
    val timeView: TextView = itemView.findViewById(R.id.time)
    val dateTimeLayout: ConstraintLayout = itemView.findViewById(R.id.date_time)
    val timeZoneView: TextView = itemView.findViewById(R.id.time_zone)
    /**
     * The three parts start as empty strings. For an empty stored value bind never sets tempZone,
     * so picking a date or time reports nothing until a zone has also been chosen.
     */
    val tempZone = AtomicReference("")
    val tempDate = AtomicReference("")
    val tempTime = AtomicReference("")
    /**
     * This is a var because the time listener replaces it with a fresh instance on every pick. The
     * picker dialog reads it at click time, so it reopens at the last value.
     */
    var timeCalendar = Calendar.getInstance()
    val dateCalendar: Calendar = Calendar.getInstance()
    // Space separated parts of the stored value: date, time (two parts), time zone (two parts)
    var dateTimeParts : Array<String> = message.chat.value.split(" ").toTypedArray()
    fun bind(layoutDetail: ZDLayoutDetail) {
        val chat = message.chat
        JSONObject(layoutDetail.content)
        timeZoneView.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))
        ZDDrawableUtil.applyStateStroke(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND),
            ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND), ZDThemeUtil.getColor(
                ZDThemeUtil.ZDColorEnum.COLOR_ACCENT), timeZoneView)
        if (chat.value.isEmpty()) {
            timeZoneView.text = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TIME_ZONE)
        } else {
            // If the stored value has fewer than five parts the index throws and is swallowed. The
            // view then keeps whatever text it already had, and the line below copies that text
            // into tempZone.
            try {
                timeZoneView.text = "${dateTimeParts[3]} ${dateTimeParts[4]}"
            } catch (e:Exception){}
            tempZone.set(
                timeZoneView.text.toString()
            )
        }

        dateView.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))
        ZDDrawableUtil.applyStateStroke(
            ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND),
            ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND),
            ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT),
            dateView
        )
        if (chat.value.isEmpty()) {
            val currentDate = ZDDateUtil.getCurrentDate()
            dateView.text = currentDate
            tempDate.set(currentDate)
        } else {
            try {
                dateView.text = dateTimeParts[0]
                val dateSplit = dateTimeParts[0].split("/")
                // The date part is read as day/month/year. The month is lowered by one because
                // Calendar months are zero-based, so a stored month "11" becomes Calendar month
                // 10.
                dateCalendar.set(dateSplit[2].toInt(), dateSplit[1].toInt() - 1, dateSplit[0].toInt())
            } catch (e:Exception){}
            tempDate.set(
                dateView.text.toString()
            )
        }

        timeView.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))
        ZDDrawableUtil.applyStateStroke(
            ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND),
            ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND),
            ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT),
            timeView
        )
        if (chat.value.isEmpty()) {
            val currentTime = ZDDateUtil.getCurrentTime()
            timeView.text = currentTime
            tempTime.set(currentTime)
        } else {
            try {
                timeView.text = "${dateTimeParts[1]} ${dateTimeParts[2]}"
                val timeParts = dateTimeParts[1].split(":")
                // Calendar.HOUR is the 12-hour field, and AM_PM is taken from the stored marker.
                timeCalendar[Calendar.AM_PM] = if (dateTimeParts[2].equals("PM", ignoreCase = true)) Calendar.PM else Calendar.AM
                // The modulo maps a stored "12" to 0, which is what HOUR expects. For example,
                // "12:15 PM" gives AM_PM = PM and HOUR = 0, meaning 12:15 in the afternoon.
                timeCalendar[Calendar.HOUR] = timeParts[0].toInt() % 12
                timeCalendar[Calendar.MINUTE] = timeParts[1].toInt()
            } catch (e:Exception){}
            tempTime.set(
                timeView.text.toString()
            )
        }

        // The listeners read the calendars and temp values only when fired, so they see whatever
        // bind parsed above.
        setupDatePicker(layoutDetail)
        setupTimePicker(layoutDetail)
        timeZoneView.setOnClickListener { showTimeZoneDialog(layoutDetail) }
        updateDateClickable(layoutDetail, chat.isClickable)
        // This reports the stored value as-is, even when empty, although the fields then show the
        // current date and time.
        chatHelper.onInputEntered(message, layoutDetail, chat.value)
    }

    /**
     * Both the enabled and the clickable flags are switched on all three views, so a non-clickable
     * message cannot open any picker or the zone list.
     */
    private fun updateDateClickable(layoutDetail: ZDLayoutDetail, clickable: Boolean) {
        dateView.isEnabled = clickable
        dateView.isClickable = clickable
        timeView.isEnabled = clickable
        timeView.isClickable = clickable
        timeZoneView.isEnabled = clickable
        timeZoneView.isClickable = clickable
    }

    /**
     * This refreshes only the enabled state and re-reports the message's stored value. The field
     * texts and temp values set by bind or the pickers are left untouched.
     */
    fun updateInput(message: ZDMessage, layoutDetail: ZDLayoutDetail) {
        updateDateClickable(layoutDetail, message.chat.isClickable)
        chatHelper.onInputEntered(message, layoutDetail, message.chat.value)
    }

    fun setupDatePicker(layoutDetail: ZDLayoutDetail) {
        val listener: DatePickerListener = object : DatePickerListener {
            override fun onDateSelected(zDDatePickerDialog: ZDDatePickerDialog, year: Int, month: Int, day: Int) {
                // Kotlin's indexed set calls Calendar.set(year, month, day), storing the pick so
                // the picker reopens at it. The month arrives zero-based, hence the +1 below.
                dateCalendar[year, month] = day
                val formattedMonth = String.format(Locale.US, "%02d", month + 1)
                val formattedDay = String.format(Locale.US, "%02d", day)
                // The result is day/month/year with two-digit day and month, matching what bind
                // parses. For example, year Y, month 0 and day 5 give "05/01/Y".
                val dateString = String.format(Locale.US, "%1\$s/%2\$s/%3\$s", formattedDay, formattedMonth, year)
                dateView.text = dateString
                tempDate.set(dateString)
                // The joined value is sent only when time and zone are both non-empty, which keeps
                // incomplete values from being reported.
                if (tempTime.get()!!.isNotEmpty() && tempZone.get()!!.isNotEmpty()) chatHelper.onInputEntered(
                    message,
                    layoutDetail,
                    tempDate.get() + " " + tempTime.get() + " " + tempZone.get()
                )
            }
        }
        dateView.setOnClickListener {
            val zdDialog = ZDDateUtil.getDatePickerDialog(dateView.context, dateCalendar, listener)
            zdDialog.show()
        }
    }

    fun setupTimePicker(layoutDetail: ZDLayoutDetail) {
        val listener = OnTimeSetListener { _, hourOfDay, minute ->
            timeCalendar = Calendar.getInstance()
            timeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
            timeCalendar.set(Calendar.MINUTE, minute)
            val formattedHour = String.format(Locale.US, "%02d", hourOfDay)
            val formattedTime = String.format(Locale.US, "%02d", minute)
            // For example, hourOfDay 14 and minute 5 give "14:05". That string is passed through
            // convertTimeString before it is shown and stored.
            val timeString = String.format("%1\$s:%2\$s", formattedHour, formattedTime)
            val localTimeString = ZDDateUtil.convertTimeString(timeString)
            timeView.text = localTimeString
            tempTime.set(localTimeString)
            if (tempDate.get()!!.isNotEmpty() && tempZone.get()!!.isNotEmpty()) chatHelper.onInputEntered(
                message,
                layoutDetail,
                tempDate.get() + " " + tempTime.get() + " " + tempZone.get()
            )
        }
        timeView.setOnClickListener {
            val timePickerDialog = ZDDateUtil.getTimePickerDialog(timeView.context, timeCalendar, listener)
            timePickerDialog.show()
        }
    }

    fun showTimeZoneDialog(layoutDetail: ZDLayoutDetail) {
        val inflater = LayoutInflater.from(itemView.context)
        val builder = ZDDateUtil.getAlertDialog(itemView.context)
        val title = TextView(itemView.context)
        title.text =
            ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SELECT_TIME_ZONE)
        title.setPadding(20, 30, 20, 30)
        title.textSize = 20f
        title.setBackgroundColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT))
        title.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ON_PRIMARY))
        builder.setCustomTitle(title)
        // dateTimeLayout is passed only so the inflated view gets layout params. attachToRoot is
        // false because the view is placed in the dialog, not the row.
        val dialogView = inflater.inflate(R.layout.zd_chat_time_zone_list, dateTimeLayout, false)
        val timeZoneList: ListView = dialogView.findViewById(R.id.list)
        val invalidTimeZone: TextView = dialogView.findViewById(R.id.invalid_timezone)
        invalidTimeZone.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))
        invalidTimeZone.text =
            ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.TIME_ZONE_NO_MATCH)
        val searchArea: EditText = dialogView.findViewById(R.id.search_area)
        searchArea.background.mutate()
            .setColorFilter(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.HINT), PorterDuff.Mode.SRC_ATOP)
        searchArea.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))
        val imm = searchArea.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // This forces the soft keyboard open so the search box can be typed in at once. Both
        // closing paths, selection and cancel, hide it again.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
        // The adapter receives its own new ArrayList built from ZDResourceUtil.timeZoneList, not
        // the shared list itself.
        val adapter = TimeZoneAdapter(itemView.context, ArrayList(ZDResourceUtil.timeZoneList), invalidTimeZone)

        timeZoneList.adapter = adapter
        timeZoneList.divider = null
        timeZoneList.setOnScrollListener(TimeZoneScrollListener())
        // The listener's dialog argument is the one handed to the adapter by setDialog at the end
        // of this method. The which argument is the clicked position in the adapter.
        adapter.setOnTimeZoneClickListener { dialog, which ->
            val timeZone = adapter.getItem(which)
            val imm1 = timeZoneList.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm1.hideSoftInputFromWindow(timeZoneList.windowToken, 0)
            timeZoneView.text = timeZone
            tempZone.set(timeZone)
            // This mirrors the date and time listeners: the full value is reported only when the
            // other two parts are already set.
            if (tempTime.get()!!.isNotEmpty() && tempDate.get()!!.isNotEmpty()) chatHelper.onInputEntered(
                message,
                layoutDetail,
                tempDate.get() + " " + tempTime.get() + " " + tempZone.get()
            )
            // The safe call skips dismissal if the adapter has no dialog yet. This cannot happen
            // once the list is visible, because setDialog runs right after show.
            dialog?.dismiss()
        }
        searchArea.addTextChangedListener(TimeZoneSearchWatcher(adapter))
        builder.setView(dialogView)
        // The keyboard is hidden through the row's window token before dismissing, since it was
        // forced open when the dialog was built.
        builder.setNegativeButton("cancel") { sDialog, _ ->
            val imm2 = itemView.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm2.hideSoftInputFromWindow(itemView.windowToken, 0)
            sDialog.dismiss()
        }
        val alertDialog = builder.show()
        // The window background and the negative button colour are styled after show, because
        // AlertDialog creates its window and buttons only when it is shown.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.WINDOW_BACKGROUND)))
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.COLOR_ACCENT))
        adapter.setDialog(alertDialog)
    }
}
