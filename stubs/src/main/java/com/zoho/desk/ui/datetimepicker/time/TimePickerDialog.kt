/*
 * Stand-in for com.zoho.desk.ui.datetimepicker.time.TimePickerDialog of the help-desk date-time
 * picker library (not served): the platform time picker, opened on the given calendar's time.
 */
package com.zoho.desk.ui.datetimepicker.time

import android.content.Context
import java.util.Calendar

class TimePickerDialog(
    private val context: Context,
    private val calendar: Calendar,
    private val listener: OnTimeSetListener
) {
    /** hourOfDay is 0-23. */
    fun interface OnTimeSetListener {
        fun onTimeSet(view: TimePickerDialog, hourOfDay: Int, minute: Int)
    }

    fun show() {
        android.app.TimePickerDialog(
            context, { _, hour, minute -> listener.onTimeSet(this, hour, minute) },
            calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], false
        ).show()
    }
}
