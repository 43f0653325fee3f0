package com.zoho.gc.livechat

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.zoho.desk.conversation.all
import com.zoho.desk.conversation.freshChatDb
import com.zoho.gc.chatserver.ChatServer
import com.zoho.gc.livechat.database.ZDGCDatabase
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * A chat server stand-in on 127.0.0.1 and the SDK's process-wide state reset, as a fresh app
 * start would have it.
 */
fun startChatServer(): ChatServer {
    val context = ApplicationProvider.getApplicationContext<Context>()
    freshChatDb(context)
    ZDGCDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    context.deleteDatabase("guided_conversation.db")
    ZohoGC::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    return ChatServer(File("stubs/chat-flow.json")).start()
}

/** Plays the portal's part: opens the chat for the org's bot on the server, as ZohoGC.show does. */
inline fun <reified T : AppCompatActivity> openChat(server: ChatServer): T {
    val portal = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    ZohoGC.getInstance(portal).show(portal, "org-1", "bot-1", server.url)
    return Robolectric.buildActivity(T::class.java, shadowOf(portal).nextStartedActivity).setup().get()
}

/** The chat window's text views that show the given text. */
fun Activity.views(text: String) = window.decorView.all<TextView> { it.text.toString() == text }
