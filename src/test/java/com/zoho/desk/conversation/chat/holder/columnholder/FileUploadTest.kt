/*
 * Robolectric tests for a file-upload question and for opening a received attachment. The upload
 * test writes new versions of the question row straight into the database, the way the live chat
 * does. It then checks that one action button moves through three states, "Upload image", "Cancel"
 * with a progress bar, and "Remove", and that each tap is recorded in host.calls. The second test
 * puts a file where downloaded attachments are kept and checks that tapping the preview opens the
 * image preview screen on that file.
 */
package com.zoho.desk.conversation.chat.holder.columnholder

import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.all
import com.zoho.desk.conversation.chat
import com.zoho.desk.conversation.freshChatDb
import com.zoho.desk.conversation.idleUntil
import com.zoho.desk.conversation.layout
import com.zoho.desk.conversation.off
import com.zoho.desk.conversation.showChat
import com.zoho.desk.conversation.util.ZDUtil
import com.zoho.desk.filechooser.ZDFileChooserImagePreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileUploadTest {
    private val db = freshChatDb(ApplicationProvider.getApplicationContext())

    @Test
    fun uploadsWithProgressThenCancelsAndRemoves() {
        val question = chat(90, "out", "LAYOUT").apply { isClickable = true }
        // The accept string lists MIME types separated by commas, and both the info text and the
        // upload call are built from it.
        val host = showChat(db, listOf(question), listOf(layout("m90", "file", "INPUT", """{"type":"FILE","accept":"image/png,image/jpeg"}""")))
        val button = { host.list.all<Button> { it.id == R.id.action_button }.single() }
        idleUntil("the upload button") { host.list.all<Button> { it.id == R.id.action_button }.isNotEmpty() }
        // Each accepted MIME type is shown as its subtype with a leading dot, so
        // "image/png,image/jpeg" becomes ".png, .jpeg".
        assertEquals("Accepted types: .png, .jpeg", host.list.all<TextView> { it.id == R.id.info }.single().text.toString())
        assertEquals("Upload image", button().text.toString())
        button().performClick()
        // Tapping upload records one call that names the accept string and the question's
        // messageId.
        assertEquals("upload image/png,image/jpeg m90", host.calls.single())

        // the host reports the upload's progress in the question's value, as the live chat does
        off { db.chatDao().insert(question.clone().apply { value = "40" }) }
        // A numeric value such as "40" makes the button read Cancel, and the bar below takes that
        // number as its progress.
        idleUntil("the progress") { button().text.toString() == "Cancel" }
        assertEquals(40, host.list.all<ProgressBar> { it.id == R.id.attachmentProgress && it.isShown }.single().progress)
        button().performClick()
        idleUntil("the cancelled upload") { button().text.toString() == "Upload image" }
        // host.calls[1] holds the second recorded action, which comes after the upload call.
        assertEquals("cancelUpload m90", host.calls[1])

        // A value together with an attachment URL marks the upload as finished, so the button then
        // offers Remove.
        off { db.chatDao().insert(question.clone().apply { value = "attachment-7"; attachment.url = "/tmp/photo.png" }) }
        idleUntil("the uploaded file") { button().text.toString() == "Remove" }
        button().performClick()
        idleUntil("the removed file") { button().text.toString() == "Upload image" }
        // Removing the file clears the stored answer to an empty string.
        assertEquals("", off { db.chatDao().getMessageList("s1", "bot") }.single().chat.value)
    }

    @Test
    fun opensADownloadedAttachment() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The file name is the messageId, an underscore, then the attachment name, for example
        // "m91_photo.png" for message 91's "photo.png".
        val photo = File(File(context.filesDir, ZDUtil.attachmentsFolder).apply { mkdirs() }, "m91_photo.png").apply { writeText("png") }
        val shared = chat(91, "in", "ATTACHMENT", actor = "Ana").apply { attachment.name = "photo.png"; attachment.type = "image/png" }
        val host = showChat(db, listOf(shared))
        idleUntil("the attachment") { host.list.all<ImageView> { it.id == R.id.preview }.isNotEmpty() }
        host.list.all<ImageView> { it.id == R.id.preview }.single().performClick()
        // nextStartedActivity returns the intent the preview tap started, so the test can read its
        // target class and its extras.
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(ZDFileChooserImagePreviewActivity::class.java.name, opened.component!!.className)
        // The path extra must be the absolute path of the file written above.
        assertEquals(photo.absolutePath, opened.getStringExtra("path"))
    }
}
