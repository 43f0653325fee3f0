/*
 * End-to-end carousel test. A clickable LAYOUT message m50 has two IMAGE layouts arranged as a
 * carousel, plus a SUBMIT. Tapping the second item starts ZDCarouselActivity for a result. That
 * activity is built from the captured intent, the item is chosen and confirmed, and the result is
 * handed back to the host. The chat must then submit the chosen item as a MESSAGE.
 */
package com.zoho.desk.conversation.carousel

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.all
import com.zoho.desk.conversation.chat
import com.zoho.desk.conversation.freshChatDb
import com.zoho.desk.conversation.idleUntil
import com.zoho.desk.conversation.layout
import com.zoho.desk.conversation.showChat
import com.zoho.desk.conversation.util.ZDMessageType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZDCarouselActivityTest {

    @Test
    fun showsTheCarouselAndConfirmsAChoice() {
        val db = freshChatDb(ApplicationProvider.getApplicationContext())
        // Each item's value is "v-" plus its id, so choosing i2 must yield "v-i2".
        val image = { id: String, text: String -> layout("m50", id, "IMAGE",
            """{"source":"https://img.example/$id.png","text":"$text","value":"v-$id","action":"REPLY"}""").apply { arrangement = "carousel" } }
        val host = showChat(db, listOf(chat(50, "out", "LAYOUT").apply { isClickable = true }),
            listOf(image("i1", "One"), image("i2", "Two"), layout("m50", "submit", "SUBMIT", "{}", 3)))
        idleUntil("the carousel items") { host.list.all<TextView> { it.text.toString() == "Two" }.isNotEmpty() }
        (host.list.all<TextView> { it.text.toString() == "Two" }.single().parent as View).performClick()
        val request = shadowOf(host).nextStartedActivityForResult.intent
        // The position is zero-based: "Two" is the second item, so 1.
        assertEquals(1, request.getIntExtra("position", -1))

        val carousel = Robolectric.buildActivity(ZDCarouselActivity::class.java, request).setup().get()
        // isShown keeps only the CheckBox on the page the pager shows.
        val current = { carousel.findViewById<View>(R.id.pager).all<CheckBox> { it.isShown && it.text.toString() == "Two" } }
        idleUntil("the chosen item's page") { current().isNotEmpty() }
        val done = carousel.findViewById<Button>(R.id.done)
        // Done stays disabled until an item is checked; then its label carries the count, as in
        // "Confirm (1)".
        assertEquals(false, done.isEnabled)
        current().single().performClick()
        assertEquals("Confirm (1)", done.text.toString())
        done.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(carousel).resultCode)

        // Robolectric does not route results between activities, so the carousel's result intent
        // is delivered to the host by hand.
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, shadowOf(carousel).resultIntent)
        idleUntil("the choice sent") { host.submitted.isNotEmpty() }
        val (answer, type) = host.submitted.single()
        assertEquals(ZDMessageType.MESSAGE, type)
        assertEquals("v-i2" to listOf("i2"), answer.chat.value to answer.layouts.map { it.id })
    }
}
