/*
 * Drives the as-a-service chat (gcAsService on, Zia off) against the local ChatServer through
 * three attachment flows. The first uploads a file through the system picker, watches its
 * progress, cancels it and uploads it again. The second downloads the bot's attachment by calling
 * the download service's work method directly. The third clears the chat data through ZohoGC. Each
 * test gets a fresh server and reset SDK state from startChatServer in start, and stop shuts the
 * server after it. The choose and pick helpers wrap the click sequences and wait with idleUntil
 * for each screen state before acting.
 */
package com.zoho.gc.livechat.asService

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ProgressBar
import androidx.test.core.app.ApplicationProvider
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.all
import com.zoho.desk.conversation.chat.database.ZDChatDb
import com.zoho.desk.conversation.idleUntil
import com.zoho.desk.conversation.off
import com.zoho.desk.conversation.settle
import com.zoho.desk.conversation.util.ZDUtil
import com.zoho.gc.chatserver.ChatServer
import com.zoho.gc.gc_base.ZDChatCallback
import com.zoho.gc.gc_base.ZohoGCUtil
import com.zoho.gc.livechat.ZohoGC
import com.zoho.gc.livechat.network.ZDGCFileDownloadService
import com.zoho.gc.livechat.openChat
import com.zoho.gc.livechat.startChatServer
import com.zoho.gc.livechat.views
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GCChatFilesTest {
    private lateinit var server: ChatServer
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun start() {
        server = startChatServer()
        ZohoGCUtil.setFeatures(ziaEnabled = false, gcAsService = true)
    }

    @After
    fun stop() = server.stop()

    /**
     * Selects one choice and then confirms it. The confirm button is only clicked after its label
     * reads "Confirm (1)", the sign that the selection was counted.
     */
    private fun GCChatActivity.choose(choice: String) {
        idleUntil("the choices") { views(choice).isNotEmpty() }
        views(choice).single().performClick()
        idleUntil("the choice counted") { views("Confirm (1)").isNotEmpty() }
        settle()
        views("Confirm (1)").single().performClick()
    }

    /** Picks the file in the system picker the upload button opens. */
    private fun GCChatActivity.pick(file: File) {
        views("Upload file").single().performClick()
        // The upload click must have started an activity for result. Its intent is taken from the
        // shadow so that this same intent can be answered below.
        val picker = shadowOf(this).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        // Answers as the picker would: RESULT_OK, with a file Uri of the given file.
        shadowOf(this).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun uploadsWithProgressAndCancelsOne() {
        // Large enough to be still sending once the upload is registered: progress that comes before is not shown.
        val cv = File(context.cacheDir, "my-cv.pdf").apply { writeText("CV of Ana\n".repeat(50_000)) }
        val chat = openChat<GCChatActivity>(server)
        chat.choose("Sending my CV")
        idleUntil("the upload question") { chat.views("Upload file").isNotEmpty() }

        // Set before the first pick and cleared only after the cancel, so the first upload is the
        // one caught in progress.
        server.holdUploads = true
        chat.pick(cv)
        // Both must hold: Cancel is on screen, and exactly one shown attachmentProgress bar reads
        // 100.
        idleUntil("the upload in progress") { chat.views("Cancel").isNotEmpty() &&
            chat.window.decorView.all<ProgressBar> { it.id == R.id.attachmentProgress && it.isShown }.single().progress == 100 }
        chat.views("Cancel").single().performClick()
        // Once the cancel has taken effect, the Upload file button is back.
        idleUntil("the cancelled upload") { chat.views("Upload file").isNotEmpty() }
        server.holdUploads = false

        settle()
        chat.pick(cv)
        idleUntil("the uploaded file") { chat.views("Remove").isNotEmpty() }
        // The server must hold a file named my-cv.pdf; the !! fails the test if it does not. Its
        // text must equal what was written.
        assertEquals(cv.readText(), String(server.file("my-cv.pdf")!!))
    }

    @Test
    fun downloadsTheBotsAttachment() {
        val chat = openChat<GCChatActivity>(server)
        idleUntil("the skip button") { chat.views("Skip").isNotEmpty() }
        chat.views("Skip").single().performClick()
        idleUntil("the guide") { chat.views("help-guide.txt").isNotEmpty() }

        val store = ZDChatDb.getInstance(context)!!.chatDao()
        // Reads the stored messages for session s1 and bot-1 off the main thread. Exactly one of
        // them must be of type ATTACHMENT.
        val guide = off { store.getMessageList("s1", "bot-1") }.single { it.chat.type == "ATTACHMENT" }
        // The job carries the message plus its attachment's name and url as extras.
        val job = Intent().putExtra("message", guide).putExtra("fileName", guide.chat.attachment.name)
            .putExtra("url", guide.chat.attachment.url)
        val service = Robolectric.buildService(ZDGCFileDownloadService::class.java).create().get()
        // onHandleWork is not public, so it is called by reflection on the Robolectric-created
        // service instead of enqueueing work.
        ZDGCFileDownloadService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, job)

        // Expected location: the attachments folder under filesDir, named messageId, an
        // underscore, then the file name.
        val saved = File(File(context.filesDir, ZDUtil.attachmentsFolder), "${guide.chat.messageId}_help-guide.txt")
        idleUntil("the downloaded guide") { saved.exists() && saved.length() > 0 }
        assertArrayEquals("Search, save alerts, apply.".toByteArray(), saved.readBytes())
    }

    @Test
    fun clearsTheChatData() {
        val chat = openChat<GCChatActivity>(server)
        idleUntil("the bot's first message") { chat.views("Hi! What do you need help with?").isNotEmpty() }
        var cleared = false
        ZohoGC.getInstance(chat).clearData(object : ZDChatCallback.ZDClearDataCallback {
            override fun onSuccess() { cleared = true }
            // A failure leaves cleared false, so the wait below never sees the data cleared.
            override fun onFailed(exception: Exception) {}
        })
        idleUntil("the data cleared") { cleared }
        // After clearing, no messages remain stored for s1 and bot-1.
        assertEquals(0, off { ZDChatDb.getInstance(context)!!.chatDao().getMessageList("s1", "bot-1") }.size)
    }
}
