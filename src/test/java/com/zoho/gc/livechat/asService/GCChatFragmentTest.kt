/*
 * Checks the as-a-service bot chat against the local ChatServer. Opening the chat shows the bot's
 * first message, and session s1 then holds one message. Choosing and confirming "Finding jobs"
 * shows the next step and leaves out, in, out messages on the server. Each test starts a fresh
 * server and resets SDK state in start.
 */
package com.zoho.gc.livechat.asService

import android.widget.Button
import com.zoho.desk.conversation.all
import com.zoho.desk.conversation.idleUntil
import com.zoho.desk.conversation.settle
import com.zoho.gc.chatserver.ChatServer
import com.zoho.gc.gc_base.ZohoGCUtil
import com.zoho.gc.livechat.openChat
import com.zoho.gc.livechat.startChatServer
import com.zoho.gc.livechat.views
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GCChatFragmentTest {
    private lateinit var server: ChatServer

    @Before
    fun start() {
        server = startChatServer()
        ZohoGCUtil.setFeatures(ziaEnabled = false, gcAsService = true)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun opensABotChatWithTheBotsFirstMessage() {
        val chat = openChat<GCChatActivity>(server)
        idleUntil("the bot's first message") { chat.views("Hi! What do you need help with?").isNotEmpty() }
        assertEquals(1, server.session("s1").messages.size)
    }

    @Test
    fun answersAndGetsTheNextStep() {
        val chat = openChat<GCChatActivity>(server)
        idleUntil("the choices") { chat.views("Finding jobs").isNotEmpty() }
        chat.views("Finding jobs").single().performClick()
        // Only Buttons are matched here, not every TextView with that text.
        idleUntil("the choice counted") { chat.window.decorView.all<Button> { it.text.toString() == "Confirm (1)" }.isNotEmpty() }
        settle()
        chat.window.decorView.all<Button> { it.text.toString() == "Confirm (1)" }.single().performClick()

        idleUntil("the next step") { chat.views("Search by role and city on the home screen, then save the search as an alert.").isNotEmpty() }
        // Directions in server order: the bot's welcome goes out, the chosen answer comes in, the
        // next step goes out. Index 1 is therefore the message that holds the choice.
        assertEquals(listOf("out", "in", "out"), server.session("s1").messages.map { it.get("direction").asString })
        assertEquals("Finding jobs", server.session("s1").messages[1].getAsJsonObject("text").get("message").asString)
    }
}
