/*
 * Robolectric tests for the slider input and for the helpful/unhelpful rating row shown under a
 * URL_LAST link answer. The slider tests check how the seek bar's position, the step and the
 * stored answer relate. The rating tests check the calls recorded in host.calls and the rating
 * written to the database. The last two tests check that an answer already rated takes no further
 * rating, and that a rating still reaches the host after the activity is recreated.
 */
package com.zoho.desk.conversation.chat.holder.columnholder

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zoho.desk.conversation.ChatHostActivity
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.all
import com.zoho.desk.conversation.chat
import com.zoho.desk.conversation.freshChatDb
import com.zoho.desk.conversation.idleUntil
import com.zoho.desk.conversation.layout
import com.zoho.desk.conversation.off
import com.zoho.desk.conversation.showChat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SliderAndRatingTest {
    private val db = freshChatDb(ApplicationProvider.getApplicationContext())
    /**
     * Messages are sorted by their index, so any list this returns is in conversation order.
     */
    private fun stored() = off { db.chatDao().getMessageList("s1", "bot") }.sortedBy { it.chat.index }

    @Test
    fun movesTheSlider() {
        val host = showChat(db, listOf(chat(70, "out", "LAYOUT").apply { isClickable = true }), listOf(
            layout("m70", "score", "INPUT", """{"type":"SLIDER","min":0,"max":10,"value":5,"step":"2","labels":{"0":"Low","10":"High"}}""")))
        // The layout's start value of 5 is written as the first answer before any move is made.
        idleUntil("the starting value stored") { stored().single().chat.value == "5" }
        val head = host.list.all<TextView> { it.id == R.id.head }.single()
        assertEquals(listOf("5", "Low", "High"), listOf(head, host.list.all<TextView> { it.id == R.id.min_label }.single(),
            host.list.all<TextView> { it.id == R.id.max_label }.single()).map { it.text.toString() })

        val seekBar = host.list.all<SeekBar> { it.id == R.id.seek_bar }.single()
        // Calling the shadow's listener as if the user moved the bar: progress 4 with step 2 from
        // min 0 gives 0 + 4 × 2 = 8.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 4, true)
        // The head label changes at once, in the same call, before the stored value catches up.
        assertEquals("8", head.text.toString())
        idleUntil("the moved value stored") { stored().single().chat.value == "8" }
    }

    @Test
    fun aHalfStepSliderShowsTheValueGivenBefore() {
        // The question already holds the answer 2.5, and it takes the place of the layout's start
        // value of 1.
        val host = showChat(db, listOf(chat(73, "out", "LAYOUT").apply { isClickable = true; value = "2.5" }), listOf(
            layout("m73", "score", "INPUT", """{"type":"SLIDER","min":0,"max":5,"value":1,"step":"0.5"}""")))
        idleUntil("the slider") { host.list.all<TextView> { it.id == R.id.head }.isNotEmpty() }
        assertEquals("2.5", host.list.all<TextView> { it.id == R.id.head }.single().text.toString())
        // The seek bar's progress counts steps from min: (2.5 − 0) / 0.5 = 5.
        assertEquals(5, host.list.all<SeekBar> { it.id == R.id.seek_bar }.single().progress)
    }

    @Test
    fun ratesAnAnswerDownAndOffersATicket() {
        val host = showChat(db, listOf(chat(71, "out", "LAYOUT")), listOf(
            layout("m71", "link", "URL_LAST", """{"source":"https://help.example/kb/reset","text":"Reset your password"}""")))
        idleUntil("the rating row") { host.list.all<TextView> { it.id == R.id.help }.isNotEmpty() }
        assertEquals("Was this helpful?", host.list.all<TextView> { it.id == R.id.help }.single().text.toString())

        host.list.all<ImageView> { it.id == R.id.down }.single().performClick()
        // A thumbs-down records one call that names the direction and the messageId.
        assertEquals(listOf("giveRating down m71"), host.calls)
        idleUntil("the offer of a ticket") { host.list.all<Button> { it.id == R.id.submit_ticket }.isNotEmpty() }
        // A thumbs-down is stored as rating 0.
        assertEquals(0, stored().single().chat.rating)
        assertEquals("Thanks for your feedback", host.list.all<TextView> { it.id == R.id.help }.single().text.toString())

        host.list.all<Button> { it.id == R.id.submit_ticket }.single().performClick()
        idleUntil("the ticket") { host.calls.size == 2 }
        // The ticket call carries the bot's name and the link text of the rated answer.
        assertEquals("submitTicket Bot: Reset your password", host.calls[1])
    }

    /** A finger's tap: it clicks only what is enabled and clickable. */
    private fun View.tap() {
        // The up event carries a time 50 ms after the down event, so the touch is read as a tap,
        // not a long press.
        val time = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // The looper is drained so that any click the view posts has run before the test checks
        // host.calls.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRatedAnswerTakesNoSecondRating() {
        // The question is stored already rated (rating 0), so both thumbs must ignore taps.
        val host = showChat(db, listOf(chat(74, "out", "LAYOUT").apply { rating = 0 }), listOf(
            layout("m74", "link", "URL_LAST", """{"source":"https://help.example/kb/reset","text":"Reset your password"}""")))
        idleUntil("the rating row") { host.list.all<ImageView> { it.id == R.id.down }.isNotEmpty() }
        // tap is used here, not performClick, because performClick would fire even on a view that
        // is disabled or not clickable.
        host.list.all<ImageView> { it.id == R.id.down }.single().tap()
        host.list.all<ImageView> { it.id == R.id.up }.single().tap()
        assertEquals(emptyList<String>(), host.calls)
    }

    @Test
    fun afterTheScreenIsRecreatedTheRatingReachesTheNewScreen() {
        // The row is stored before the activity starts, because this test builds the activity
        // itself instead of calling showChat.
        off { db.chatDao().insertMessage(listOf(chat(75, "out", "LAYOUT")), listOf(
            layout("m75", "link", "URL_LAST", """{"source":"https://help.example/kb/reset","text":"Reset your password"}"""))) }
        val controller = Robolectric.buildActivity(ChatHostActivity::class.java).setup()
        controller.get().show("s1")
        idleUntil("the rating row") { controller.get().list.all<ImageView> { it.id == R.id.down }.isNotEmpty() }
        // recreate() returns a new activity instance, and the rating must reach this new
        // instance's calls.
        val host = controller.recreate().get()
        idleUntil("the rating row again") { host.list.all<ImageView> { it.id == R.id.down }.isNotEmpty() }
        host.list.all<ImageView> { it.id == R.id.down }.single().performClick()
        assertEquals(listOf("giveRating down m75"), host.calls)
    }
}
