/*
 * Checks how chat link cards render and what they open. A TEXT message that starts with a KB link
 * and carries a translation-id meta entry must become an article card. The card's title and
 * description come from the ASAP hook. Both the card and a URL layout must call openKb with their
 * links. The hook is replaced during the test and restored afterwards.
 */
package com.zoho.desk.conversation.chat.holder

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.all
import com.zoho.desk.conversation.chat
import com.zoho.desk.conversation.freshChatDb
import com.zoho.desk.conversation.idleUntil
import com.zoho.desk.conversation.layout
import com.zoho.desk.conversation.showChat
import com.zoho.desk.conversation.text
import com.zoho.gc.gc_base.ZDChatCallback
import com.zoho.gc.gc_base.ZohoGCUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LinkCardTest {
    /**
     * The hook in place at construction is captured so that restorePortal can put it back.
     */
    private val portal = ZohoGCUtil.getAsapHook()

    @After
    fun restorePortal() = ZohoGCUtil.setHooks(portal) { it.goAsGuest() }

    @Test
    fun opensAKbArticleCardAndAUrl() {
        val link = "https://help.example/kb/reset"
        // Delegation keeps every other hook call going to the captured hook; only
        // getArticleDetails is replaced, and it answers synchronously.
        ZohoGCUtil.setHooks(object : ZDChatCallback.ZDAsapHook by portal {
            override fun getArticleDetails(articleLink: String, onSuccess: ZDChatCallback.ZDAsapHook.ZDArticleSuccess) =
                onSuccess.onSuccess(articleLink, "Reset your password", "Three steps")
        }) { it.goAsGuest() }
        // The "\\n" is a JSON escape, so the message decodes to the link, a line break, then "This
        // may help".
        val article = chat(80, "out", "TEXT", text("$link\\nThis may help")).apply {
            meta = """[{"name":"DESK_KB_ARTICLE_TRANSLATION_ID","value":"42"}]"""
        }
        val host = showChat(db(), listOf(article, chat(81, "out", "LAYOUT")),
            listOf(layout("m81", "url", "URL", """{"source":"https://help.example/kb/billing","text":"Billing help"}""")))
        idleUntil("the article card") { host.list.all<TextView> { it.id == R.id.article_title && it.isShown }.isNotEmpty() }
        assertEquals("Reset your password", host.list.all<TextView> { it.id == R.id.article_title }.single().text.toString())
        // The description shows the text after the link, prefixed by a left double quotation mark
        // and a space.
        assertEquals("\u201C This may help", host.list.all<TextView> { it.id == R.id.description && it.isShown }.single().text.toString())

        host.list.all<View> { it.id == R.id.holder }.single().performClick()
        host.list.all<TextView> { it.id == R.id.url }.single().performClick()
        // Calls are recorded in tap order: the card first, then the URL layout.
        assertEquals(listOf("openKb $link", "openKb https://help.example/kb/billing"), host.calls)
    }

    private fun db() = freshChatDb(ApplicationProvider.getApplicationContext())
}
