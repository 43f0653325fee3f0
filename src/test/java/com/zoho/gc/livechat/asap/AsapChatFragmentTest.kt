/*
 * Runs the ASAP chat (Zia on, as-a-service off) against the local ChatServer in three flows. The
 * first transfers to an agent and restarts with the bot. The second sends a text to the agent. The
 * third receives a pushed next step and rates it. The toAgent helper waits for the welcome, taps
 * tap_to_chat and then waits for the agent's pushed greeting. The tests that need an agent call it
 * first.
 */
package com.zoho.gc.livechat.asap

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zoho.desk.conversation.all
import com.zoho.desk.conversation.chat.database.ZDChatDb
import com.zoho.desk.conversation.idleUntil
import com.zoho.desk.conversation.off
import com.zoho.desk.conversation.settle
import com.zoho.gc.chatserver.ChatServer
import com.zoho.gc.gc_base.ZohoGCUtil
import com.zoho.gc.livechat.R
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
class AsapChatFragmentTest {
    private lateinit var server: ChatServer
    /**
     * Exact texts the tests wait for on screen; views only matches whole text.
     */
    private val welcome = "Hi! What do you need help with?"
    private val agentGreeting = "Hi, I'm Ana. How can I help?"

    @Before
    fun start() {
        server = startChatServer()
        ZohoGCUtil.setFeatures(ziaEnabled = true, gcAsService = false)
    }

    @After
    fun stop() = server.stop()

    private fun ZDChatActivity.toAgent() {
        idleUntil("the bot's first message") { views(welcome).isNotEmpty() }
        settle()
        findViewById<TextView>(R.id.tap_to_chat).performClick()
        idleUntil("the agent's pushed greeting") { views(agentGreeting).isNotEmpty() }
    }

    @Test
    fun transfersToAnAgentAndRestarts() {
        val chat = openChat<ZDChatActivity>(server)
        chat.toAgent()
        // The server session must be marked as transferred once the agent has greeted.
        assertEquals(true, server.session("s1").transferred)
        // The transfer notice is shown exactly once.
        assertEquals(1, chat.views("We are transferring your Chat to our Support Agent. Please wait").size)

        chat.findViewById<TextView>(R.id.transfer_to).performClick()
        val store = ZDChatDb.getInstance(chat)!!.chatDao()
        // The restart counts as done when the store holds a second LAYOUT message for s1 and
        // bot-1.
        idleUntil("the bot's first message again") { off { store.getMessageList("s1", "bot-1") }.count { it.chat.type == "LAYOUT" } == 2 }
        idleUntil("the restarted chat on screen") { chat.views(welcome).isNotEmpty() }
        // Restarting clears the transferred mark on the server.
        assertEquals(false, server.session("s1").transferred)
    }

    @Test
    fun sendsATextMessage() {
        val chat = openChat<ZDChatActivity>(server)
        chat.toAgent()
        idleUntil("the input box") { chat.findViewById<EditText>(R.id.chat_box).isShown }
        chat.findViewById<EditText>(R.id.chat_box).setText("Where is my application?")
        chat.findViewById<ImageView>(R.id.send).performClick()

        idleUntil("the agent's answer") { chat.views("I'll look into \"Where is my application?\" for you.").isNotEmpty() }
        // The agent's answer quotes the sent text inside a longer string. Since views matches
        // whole text only, the count of 1 is the user's own bubble.
        assertEquals(1, chat.views("Where is my application?").size)
        // Exactly one inbound message reached the server, and it carries the typed text.
        assertEquals("Where is my application?", server.session("s1").messages.single { it.get("direction").asString == "in" }
            .getAsJsonObject("text").get("message").asString)
    }

    @Test
    fun receivesTheNextStepByPushAndRatesIt() {
        val chat = openChat<ZDChatActivity>(server)
        idleUntil("the choices") { chat.views("Finding jobs").isNotEmpty() }
        // Settles before the click so the choices are ready to take it.
        settle()
        chat.views("Finding jobs").single().performClick()
        idleUntil("the choice counted") { chat.views("Confirm (1)").isNotEmpty() }
        settle()
        chat.views("Confirm (1)").single().performClick()

        idleUntil("the pushed next step") { chat.views("How to search jobs").isNotEmpty() }
        // The thumbs-up id comes from the conversation library's R, not this module's R.
        chat.window.decorView.all<ImageView> { it.id == com.zoho.desk.conversation.R.id.up }.single().performClick()
        // The last message on the server at this point is taken as the one being rated.
        val rated = server.session("s1").messages.last().get("messageId").asString
        // The ratings map must hold exactly that one message, rated "up".
        idleUntil("the rating stored on the server") { server.session("s1").ratings == mapOf(rated to "up") }
    }
}
