/*
 * A Robolectric test that checks how the chat list turns stored messages into rows. Four messages
 * with a hole in their indexes become seven adapter rows: messages, a gap marker, a loader and a
 * footer. The test checks row types, first and last flags within a sender's group, the gap size,
 * and the loader's status. It then checks that tapping the gap asks the host for the missing page.
 */
package com.zoho.desk.conversation.chat.view

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.all
import com.zoho.desk.conversation.chat
import com.zoho.desk.conversation.chat.MessageModel
import com.zoho.desk.conversation.chat.adapter.ChatAdapter
import com.zoho.desk.conversation.freshChatDb
import com.zoho.desk.conversation.idleUntil
import com.zoho.desk.conversation.showChat
import com.zoho.desk.conversation.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatFragmentTest {

    @Test
    fun showsAStoredConversationWithGroupsGapLoaderAndFooter() {
        val db = freshChatDb(ApplicationProvider.getApplicationContext())
        val host = showChat(
            db, listOf(
                chat(1, "out", "TEXT", text("Hi")), chat(2, "out", "TEXT", text("How can I help?")),
                chat(3, "in", "TEXT", text("Hello"), actor = "Ana"), chat(6, "out", "TEXT", text("Still there?"))
            )
        )
        val adapter = host.list.adapter as ChatAdapter
        // Four stored messages become seven rows once the gap, the loader and the footer are
        // added.
        idleUntil("the stored rows") { adapter.snapshot().items.size == 7 }

        val rows = adapter.snapshot().items
        assertEquals(
            listOf("OutTextItem", "OutTextItem", "InMessage", "GapItem", "OutTextItem", "LoaderMessageModel", "FooterItem"),
            rows.map { it.javaClass.simpleName })
        // the bot's two messages form one group: the name on the first, picture and time on the last
        assertEquals(listOf(true, false, true, true), rows.take(4).filter { it !is MessageModel.GapItem }.map { it.isFirst } + rows[4].isFirst)
        assertEquals(listOf(false, true, true, true), listOf(rows[0].isLast, rows[1].isLast, rows[2].isLast, rows[4].isLast))
        // Indexes 3 and 6 leave 4 and 5 missing, so the gap size is 6 − 3 − 1 = 2.
        assertEquals(2L, (rows[3] as MessageModel.GapItem).gapSize)
        // The loader row's message has status "GONE".
        assertEquals("GONE", rows[5].message.chat.status)

        idleUntil("the rows on screen") { host.list.all<TextView> { it.id == R.id.sync_view }.isNotEmpty() }
        val gap = host.list.all<TextView> { it.id == R.id.sync_view }.single()
        // The gap's text is built from its size: 2 gives "2 More Conversation".
        assertEquals("2 More Conversation", gap.text.toString())
        assertTrue(host.list.all<TextView> { it.id == R.id.text && it.text.toString() == "How can I help?" }.isNotEmpty())
        (gap.parent as android.view.View).performClick()
        // The page the gap asks for is named by 6, the index of the message just after the gap.
        assertEquals(listOf("goForPage 6"), host.calls)
    }
}
