/*
 * Tests for error display in chat messages. An INPUT field of type EMAIL must show a validation
 * message and submit nothing when confirmed with an invalid address. A stored message with ERROR
 * status must show its error. Tapping the error opens a dialog: Resend submits the message again
 * and Delete removes it.
 */
package com.zoho.desk.conversation.chat.holder

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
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
import com.zoho.desk.conversation.text
import com.zoho.desk.conversation.util.ZDMessageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageErrorTest {
    /**
     * JUnit builds a new instance for each test, so each test starts with a fresh database.
     */
    private val db = freshChatDb(ApplicationProvider.getApplicationContext())

    @Test
    fun showsTheValidationMessageOfAFormField() {
        val question = chat(20, "out", "LAYOUT").apply { isClickable = true }
        val host = showChat(
            db, listOf(question),
            listOf(layout("m20", "email", "INPUT", """{"type":"EMAIL"}"""), layout("m20", "submit", "SUBMIT", "{}", 1))
        )
        idleUntil("the field") { host.list.all<EditText> { it.id == R.id.input_box }.isNotEmpty() }
        // There is no "@", so validation must fail.
        host.list.all<EditText> { it.id == R.id.input_box }.single().setText("ana.example.com")
        // An enabled Confirm means the typed value has been stored; settle then lets redraws
        // finish so the tap hits the current button.
        idleUntil("the typed value stored") { host.list.all<Button> { it.text.toString() == "Confirm" && it.isEnabled }.isNotEmpty() }
        settle()
        host.list.all<Button> { it.text.toString() == "Confirm" }.single().performClick()

        idleUntil("the validation message") { host.list.all<TextView> { it.id == R.id.error_message && it.isShown }.isNotEmpty() }
        assertEquals("Enter a valid email address", host.list.all<TextView> { it.id == R.id.error_message }.single().text.toString())
        assertTrue(host.submitted.isEmpty())
    }

    @Test
    fun resendsThenDeletesAFailedMessage() {
        // The reply id is the question's id plus " 1", and status "ERROR" with errorMessage makes
        // the error row visible.
        val failed = chat(31, "in", "TEXT", text("hello"), actor = "Ana").apply { messageId = "m30 1"; status = "ERROR"; errorMessage = "Not sent" }
        val host = showChat(db, listOf(chat(30, "out", "TEXT", text("Ask me")), failed))
        val error = { host.list.all<TextView> { it.id == R.id.error_message && it.isShown } }
        idleUntil("the failed message") { error().isNotEmpty() }

        error().single().performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.resend).performClick()
        idleUntil("the resent message") { error().isEmpty() }
        // Resend submits the same message id again as a MESSAGE, and the error row goes away.
        assertEquals("m30 1" to ZDMessageType.MESSAGE, host.submitted.single().let { it.first.chat.messageId to it.second })

        // The message is marked failed again directly in the database (index, id, status, text) so
        // the delete path can be reached.
        off { db.chatDao().updateErrorInfo(31, "m30 1", "ERROR", "Not sent") }
        idleUntil("the failed message again") { error().isNotEmpty() }
        error().single().performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.delete).performClick()
        idleUntil("the message gone") { host.list.all<TextView> { it.text.toString() == "hello" }.isEmpty() }
        val left = off { db.chatDao().getMessageList("s1", "bot") }.single().chat
        // Deleting the failed reply leaves only the question, and the question becomes clickable
        // again.
        assertEquals("m30" to true, left.messageId to left.isClickable)
    }
}
