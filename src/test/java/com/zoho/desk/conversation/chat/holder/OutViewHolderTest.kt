/*
 * Tests answering a bot question m10 whose layouts are a text, a button chip, a card, a submit
 * button and a skip button. In the first test, the chip is picked, then the card's radio button
 * replaces it. Confirm submits only the card, which then appears in the user's reply bubble. The
 * stored rows must show the question locked and a new "in" reply. In the second test, Skip submits
 * a SKIP and flags the question.
 */
package com.zoho.desk.conversation.chat.holder

import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.all
import com.zoho.desk.conversation.chat
import com.zoho.desk.conversation.freshChatDb
import com.zoho.desk.conversation.idleUntil
import com.zoho.desk.conversation.layout
import com.zoho.desk.conversation.off
import com.zoho.desk.conversation.settle
import com.zoho.desk.conversation.showChat
import com.zoho.desk.conversation.util.ZDMessageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OutViewHolderTest {
    /**
     * These are fields, so each test gets its own database and fixtures.
     */
    private val db = freshChatDb(ApplicationProvider.getApplicationContext())
    private val question = chat(10, "out", "LAYOUT").apply { isClickable = true }
    private val layouts = listOf(
        layout("m10", "q", "TEXT", """{"text":"Pick a plan"}"""),
        layout("m10", "b1", "BUTTON", """{"text":"Red","action":"REPLY"}""", 1),
        layout("m10", "c1", "CARD", """{"action":"REPLY","source":{"rows":[{"arrangement":"row","columns":[{"type":"TEXT","text":{"text":"Plan A","style":"TITLE"}}]}]}}""", 2),
        layout("m10", "submit", "SUBMIT", """{"text":"Submit"}""", 3),
        layout("m10", "Skip", "BUTTON", """{"text":"Skip","value":"Skipped","action":"SKIP"}""", 4)
    )

    @Test
    fun answersWithAChipThenACardAndSubmits() {
        val host = showChat(db, listOf(question), layouts)
        idleUntil("the chip") { host.list.all<TextView> { it.text.toString() == "Red" }.isNotEmpty() }
        host.list.all<TextView> { it.text.toString() == "Red" }.single().performClick()
        // The confirm label carries the number of chosen items: one after the chip.
        idleUntil("the count on the confirm button") { host.list.all<Button> { it.text.toString() == "Confirm (1)" }.isNotEmpty() }

        // The only visible radio button belongs to the card.
        host.list.all<RadioButton>().single { it.isShown }.performClick()
        // Chip and card exclude each other: choosing the card deselects the chip but leaves it
        // enabled, and the count stays at 1.
        idleUntil("the card chosen instead of the chip") {
            host.list.all<TextView> { it.text.toString() == "Red" }.single().let { !it.isSelected && it.isEnabled }
        }
        settle()
        host.list.all<Button> { it.text.toString() == "Confirm (1)" }.single().performClick()
        idleUntil("the answer") { host.submitted.isNotEmpty() }

        val (answer, type) = host.submitted.single()
        assertEquals(ZDMessageType.MESSAGE, type)
        assertEquals(listOf("c1"), answer.layouts.map { it.id })
        idleUntil("the answer's card in the user's bubble") {
            // Two visible column lists showing "Plan A" are expected: the question's card and the
            // copy in the user's bubble.
            host.list.all<RecyclerView> { it.id == R.id.column_list && it.isShown && (it.parent as android.view.View).all<TextView> { t -> t.text.toString() == "Plan A" }.isNotEmpty() }.size == 2
        }
        // Sorted by index, so the question comes before the reply whatever order the DAO returns.
        val stored = off { db.chatDao().getMessageList("s1", "bot") }.sortedBy { it.chat.index }
        assertFalse(stored[0].chat.isClickable)
        // The reply is stored under the question's id plus " 1", with direction "in".
        assertEquals(listOf("m10", "m10 1"), stored.map { it.chat.messageId })
        assertEquals("in", stored[1].chat.direction)
    }

    @Test
    fun skipsTheQuestion() {
        val host = showChat(db, listOf(question), layouts)
        idleUntil("the skip button") { host.list.all<Button> { it.text.toString() == "Skip" }.isNotEmpty() }
        host.list.all<Button> { it.text.toString() == "Skip" }.single().performClick()
        // After skipping, a button showing the skip value "Skipped" appears selected.
        idleUntil("the skipped question") { host.list.all<Button> { it.text.toString() == "Skipped" && it.isSelected }.isNotEmpty() }
        assertEquals(ZDMessageType.SKIP, host.submitted.single().second)
        // Skipping adds no reply row; the single stored question is flagged isSkipped instead.
        assertEquals(true, off { db.chatDao().getMessageList("s1", "bot") }.single().chat.isSkipped)
    }
}
