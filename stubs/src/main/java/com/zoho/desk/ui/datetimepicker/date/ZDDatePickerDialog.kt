/*
 * Stand-in for com.zoho.desk.ui.datetimepicker.date.ZDDatePickerDialog of the help-desk date-time
 * picker library (not served): the platform date picker, opened on the given calendar's date.
 */
package com.zoho.desk.ui.datetimepicker.date

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar

class ZDDatePickerDialog(
    private val context: Context,
    private val calendar: Calendar,
    private val listener: DatePickerListener
) {
    /** month is zero-based, as in Calendar. */
    fun interface DatePickerListener {
        fun onDateSelected(dialog: ZDDatePickerDialog, year: Int, month: Int, day: Int)
    }

    fun show() {
        DatePickerDialog(
            context, { _, year, month, day -> listener.onDateSelected(this, year, month, day) },
            calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
        ).show()
    }
}
