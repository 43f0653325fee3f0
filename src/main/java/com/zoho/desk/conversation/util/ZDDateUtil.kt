package com.zoho.desk.conversation.util

import android.app.AlertDialog
import android.content.Context
import com.zoho.desk.ui.datetimepicker.date.ZDDatePickerDialog
import com.zoho.desk.ui.datetimepicker.time.TimePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates as the chat stores them: createdTime in epoch milliseconds, dates as dd/MM/yyyy and times
 * as "hh:mm a" (one space, so a stored date-time value splits into its parts).
 */
object ZDDateUtil {
    /** "" when the time is not a number of milliseconds. */
    fun convertMillisToString(millis: String, pattern: String): String =
        millis.toLongOrNull()?.let { SimpleDateFormat(pattern, Locale.US).format(Date(it)) } ?: ""

    fun getCurrentDate(): String = SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Date())

    fun getCurrentTime(): String = SimpleDateFormat("hh:mm a", Locale.US).format(Date())

    /** A reply is never older than the message it answers. */
    fun getCurrentDateForDummyMessage(createdTime: String): String =
        maxOf(System.currentTimeMillis(), (createdTime.toLongOrNull() ?: 0L) + 1).toString()

    /** "HH:mm" to "hh:mm a", e.g. "14:05" to "02:05 PM". */
    fun convertTimeString(time: String): String =
        SimpleDateFormat("hh:mm a", Locale.US).format(SimpleDateFormat("HH:mm", Locale.US).parse(time)!!)

    fun getDatePickerDialog(context: Context, calendar: Calendar, listener: ZDDatePickerDialog.DatePickerListener) =
        ZDDatePickerDialog(context, calendar, listener)

    fun getTimePickerDialog(context: Context, calendar: Calendar, listener: TimePickerDialog.OnTimeSetListener) =
        TimePickerDialog(context, calendar, listener)

    fun getAlertDialog(context: Context): AlertDialog.Builder = AlertDialog.Builder(context)
}
