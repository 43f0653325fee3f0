/*
 * Robolectric tests for the chat's date and date-time answer fields. Each test stores a clickable
 * question with a DATE or DATETIME input layout, shows it in ChatHostActivity, drives the platform
 * picker dialogs, and then reads the answer back from the chat database. Each value is set the way
 * a user would: open the field, set the dialog, press its positive button. The DATETIME test waits
 * for each part to be stored and redrawn before setting the next, so that a late redraw cannot
 * overwrite an earlier pick.
 */
package com.zoho.desk.conversation.chat.holder.columnholder

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.test.core.app.ApplicationProvider
import com.zoho.desk.conversation.ChatHostActivity
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.all
import com.zoho.desk.conversation.chat.MessageModel
import com.zoho.desk.conversation.chat
import com.zoho.desk.conversation.freshChatDb
import com.zoho.desk.conversation.idleUntil
import com.zoho.desk.conversation.layout
import com.zoho.desk.conversation.off
import com.zoho.desk.conversation.showChat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DateTimePickerTest {
    /**
     * JUnit makes a new instance for each test, so each test starts from its own fresh database.
     */
    private val db = freshChatDb(ApplicationProvider.getApplicationContext())
    /**
     * Reads the answer of the only stored message; single() fails the test if the conversation
     * holds any other number of rows.
     */
    private fun storedValue() = off { db.chatDao().getMessageList("s1", "bot") }.single().chat.value

    /**
     * Waits until the stored answer matches and the list shows it, as the user sees it before the next tap:
     * the list's redraw reports the value it shows, so a redraw still on its way would overwrite a pick.
     */
    private fun ChatHostActivity.shows(what: String, match: (String) -> Boolean) = idleUntil(what) {
        // The stored row is read again on every poll, so the check follows the latest write rather
        // than a copy taken before waiting.
        val stored = off { db.chatDao().getMessageList("s1", "bot") }.single().chat
        // Both halves must hold: the stored answer passes the check, and the adapter row with the
        // same messageId shows that same value, so nothing newer is still on its way to the list.
        match(stored.value) && (list.adapter as PagingDataAdapter<*, *>).snapshot().items
            .map { (it as MessageModel).message.chat }.single { it.messageId == stored.messageId }.value == stored.value
    }

    /**
     * DatePickerDialog months count from zero, so updateDate(2024, 2, 5) sets 5 March 2024, which
     * the field stores as "05/03/2024" (day/month/year).
     */
    private fun pickDate(view: TextView) {
        view.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2024, 2, 5) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun picksADate() {
        val host = showChat(db, listOf(chat(60, "out", "LAYOUT").apply { isClickable = true }),
            listOf(layout("m60", "when", "INPUT", """{"type":"DATE"}""")))
        // Before any pick, the field fills in a default date in dd/MM/yyyy form, and it is stored
        // as the first answer.
        host.shows("today's date as the first answer") { it.matches(Regex("\\d\\d/\\d\\d/\\d{4}")) }
        // Only the clickable date view is taken, so any other view with this id that is not
        // clickable is not picked.
        pickDate(host.list.all<TextView> { it.id == R.id.date && it.isClickable }.single())
        idleUntil("the picked date") { storedValue() == "05/03/2024" }
        // The field on screen must show the same text as the stored answer.
        assertEquals("05/03/2024", host.list.all<TextView> { it.id == R.id.date && it.isClickable }.single().text.toString())
    }

    @Test
    fun picksADateTimeWithATimeZone() {
        val host = showChat(db, listOf(chat(61, "out", "LAYOUT").apply { isClickable = true }),
            listOf(layout("m61", "when", "INPUT", """{"type":"DATETIME"}""")))
        // The time-zone view appears only once the date-time row is laid out, so the test waits
        // for it before looking anything up.
        idleUntil("the date-time field") { host.list.all<TextView> { it.id == R.id.time_zone }.isNotEmpty() }
        // The lambda searches the list again on each call, so a row rebound after a redraw is
        // never read through a stale view.
        val view = { id: Int -> host.list.all<android.view.View> { it.id == R.id.date_time }.single().all<TextView> { it.id == id }.single() }
        // Before a zone is chosen, the zone field shows this placeholder text.
        assertEquals("Time zone", view(R.id.time_zone).text.toString())

        view(R.id.time_zone).performClick()
        val zones = ShadowDialog.getLatestDialog() as AlertDialog
        // Typing into the dialog's search box narrows the zone list, so the first row that follows
        // is Kolkata.
        zones.findViewById<EditText>(R.id.search_area).setText("Kolkata")
        val list = zones.findViewById<ListView>(R.id.list)
        // The row view comes straight from the adapter and is clicked, because the dialog's
        // ListView is never laid out here.
        list.adapter.getView(0, null, list).performClick()
        // The test waits for the stored answer and the redraw after each step; otherwise the next
        // pick could be lost to a redraw still in flight.
        host.shows("the zone stored") { it.endsWith("Asia/Kolkata") }
        pickDate(view(R.id.date))
        host.shows("the date stored") { it.startsWith("05/03/2024") }
        // The time dialog takes 24-hour input: 14:05 is stored as "02:05 PM".
        view(R.id.time).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(14, 5) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The full answer joins date, 12-hour time, the zone's GMT offset and its id, for example
        // "05/03/2024 02:05 PM (GMT+05:30) Asia/Kolkata".
        idleUntil("the date, time and zone stored") { storedValue() == "05/03/2024 02:05 PM (GMT+05:30) Asia/Kolkata" }
    }
}
