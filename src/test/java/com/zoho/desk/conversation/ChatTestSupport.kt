/*
 * Shared helpers for the conversation tests. They reset the process-wide chat database, run
 * database work off the main thread and pump the main looper until a condition holds. They also
 * build ZDChat and ZDLayoutDetail fixtures, walk view trees, and provide a host activity that
 * implements ZDChatInteractionInterface and records each callback. The usual order is freshChatDb,
 * then showChat with fixtures, then idleUntil on the rendered list, a click, and checks on
 * submitted or calls.
 */
package com.zoho.desk.conversation

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zoho.desk.conversation.chat.database.ZDChatDb
import com.zoho.desk.conversation.chat.interfaces.ZDChatInteractionInterface
import com.zoho.desk.conversation.chat.view.ChatFragment
import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.desk.conversation.pojo.ZDLayoutDetail
import com.zoho.desk.conversation.pojo.ZDMessage
import com.zoho.desk.conversation.util.ZDMessageType
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A fresh zd_chat.db for this test (the database is a process-wide singleton). */
fun freshChatDb(context: Context): ZDChatDb {
    // The private static instance is cleared by reflection so that the next getInstance builds a
    // new database; the old one is closed first so its file can be deleted.
    val field = ZDChatDb::class.java.getDeclaredField("instance").apply { isAccessible = true }
    (field.get(null) as ZDChatDb?)?.close()
    field.set(null, null)
    context.deleteDatabase("zd_chat.db")
    return ZDChatDb.getInstance(context)!!
}

/** Runs work off the main thread, as the database requires, and waits for it. */
fun <T> off(work: () -> T): T {
    var result: Result<T>? = null
    // runCatching carries any exception or assertion failure back, and getOrThrow rethrows it on
    // the caller's thread; join makes the result visible before it is read.
    Thread { result = runCatching(work) }.apply { start(); join() }
    return result!!.getOrThrow()
}

/** Runs the main looper until the condition holds (Room and the chat write on their own threads). */
fun idleUntil(what: String, condition: () -> Boolean) {
    // There is a 60-second real-time deadline. Each round advances the main looper by 20 ms, then
    // sleeps 20 ms so that Room and chat threads can progress.
    val end = System.currentTimeMillis() + 60_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** Lets the chat's write-and-redraw rounds die down, as a user's pause before the next tap. */
fun settle() {
    // The condition depends only on time, so this pumps for about 500 ms and never hits
    // idleUntil's deadline.
    val end = System.currentTimeMillis() + 500
    idleUntil("a pause") { System.currentTimeMillis() > end }
}

/**
 * Ids and times follow the index: index 50 gives messageId "m50" and createdTime 1_700_000_000_000
 * + 50 × 60_000 = 1700003000000. sessionId is always "s1" to match showChat.
 */
fun chat(index: Long, direction: String, type: String, typeObject: String = "", actor: String = "Bot") = ZDChat().apply {
    this.index = index
    sessionId = "s1"
    messageId = "m$index"
    createdTime = (1_700_000_000_000L + index * 60_000).toString()
    this.direction = direction
    this.type = type
    this.typeObject = typeObject
    actorInfo.id = actor
    actorInfo.name = actor
}

fun layout(messageId: String, id: String, type: String, content: String, row: Int = 0) = ZDLayoutDetail().apply {
    this.id = id
    this.messageId = messageId
    this.type = type
    this.content = content
    rowIndex = row
}

/**
 * The message is inserted as is, so callers pass JSON-escaped text, such as "\\n" for a line
 * break.
 */
fun text(message: String) = """{"message":"$message"}"""

/** The views under root (itself included) that match. */
inline fun <reified T : View> View.all(match: (T) -> Boolean = { true }): List<T> =
    tree().filterIsInstance<T>().filter(match)

/**
 * Pre-order: the root comes first, then each child's subtree in child order.
 */
fun View.tree(): List<View> =
    listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).tree() } else emptyList()

/** Plays the chat's host: shows ChatFragment and records what reaches it. */
class ChatHostActivity : AppCompatActivity(), ZDChatInteractionInterface {
    // submitted keeps onMessageItemSubmitted calls in order; calls holds the other callbacks as
    // strings, such as "openKb <link>".
    val submitted = mutableListOf<Pair<ZDMessage, ZDMessageType>>()
    val calls = mutableListOf<String>()

    fun show(sessionId: String): ChatFragment {
        val fragment = ChatFragment.newInstance(sessionId, "bot")
        // commitNow attaches the fragment synchronously, so the caller can look for the list right
        // away.
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    // The first RecyclerView found in pre-order under the content view is taken to be the chat
    // list.
    val list get() = findViewById<ViewGroup>(android.R.id.content).all<RecyclerView>().first()

    override fun reInitChat() { calls += "reInitChat" }
    override fun giveRating(rating: String, message: ZDMessage) { calls += "giveRating $rating ${message.chat.messageId}" }
    override fun openKb(permaLink: String) { calls += "openKb $permaLink" }
    override fun openSaleIqChat() { calls += "openSaleIqChat" }
    override fun submitTicket(message: ZDMessage, subject: String, description: String) { calls += "submitTicket $description" }
    override fun downloadAttachment(message: ZDMessage, fileName: String) { calls += "download $fileName" }
    override fun isSaleIqEnabled() = false
    override fun goForPage(from: Long) { calls += "goForPage $from" }
    override fun transferChat(message: ZDMessage) { calls += "transferChat" }
    override fun uploadAttachment(acceptedType: String, message: ZDMessage) { calls += "upload $acceptedType ${message.chat.messageId}" }
    override fun onMessageItemSubmitted(message: ZDMessage, type: ZDMessageType) { submitted += message to type }
    override fun cancelUpload(messageId: String) { calls += "cancelUpload $messageId" }
}

/** Opens the host on session s1 after storing chats and layouts. */
fun showChat(db: ZDChatDb, chats: List<ZDChat>, layouts: List<ZDLayoutDetail> = emptyList()): ChatHostActivity {
    // Rows are written on a worker thread before the fragment is created, so its first load from
    // the database sees them.
    off { db.chatDao().insertMessage(chats, layouts) }
    val host = Robolectric.buildActivity(ChatHostActivity::class.java).setup().get()
    host.show("s1")
    return host
}
