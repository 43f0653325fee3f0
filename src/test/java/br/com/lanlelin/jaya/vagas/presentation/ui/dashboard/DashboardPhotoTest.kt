/*
 * Checks the dashboard photo change end to end against the stub server. pick opens the dashboard,
 * taps the photo and chooses the first option of the alert. It then answers the started picker
 * itself, writing the bytes to a file and returning that file's URI as a successful result. The
 * app reads the file and either uploads it or refuses it. The tests check the session's stored
 * user, the photo bytes on the server and what Glide was asked to load, or else the error dialog.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.AccountTestSupport
import br.com.lanlelin.jaya.vagas.AccountTestSupport.get
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.start.AppStart
import br.com.lanlelin.jaya.vagas.start.AppStart.idleUntil
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** A picture picked from the dashboard is uploaded and shown. */
@RunWith(RobolectricTestRunner::class)
class DashboardPhotoTest {

    private val app get() = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        AppStart.start()
        AccountTestSupport.logIn("mariana.souza", "Senha123")
        // the device's MIME table knows jpg
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
    }

    @After
    fun tearDown() = AppStart.stop()

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /** Dashboard photo → "new photo" → the picker, whose answer the test plays as the system would. */
    private fun pick(bytes: ByteArray): Pair<Activity, DashboardFragment> {
        val activity = Robolectric.buildActivity(SessionActivity::class.java).setup().get()
        // Waits for the dashboard to resume before its view is used.
        idleUntil { activity.supportFragmentManager.all().any { it is DashboardFragment && it.isResumed } }
        val dashboard = activity.supportFragmentManager.all().first { it is DashboardFragment } as DashboardFragment
        dashboard.requireView().findViewById<View>(R.id.dashboardPhotoLayout).performClick()
        // Tapping the photo opens a list dialog, and its first item starts the picker.
        val choice = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        choice.listView.performItemClick(choice.listView, 0, 0)
        // The picker was started for a result, so its intent is needed to send the answer back.
        val picker = shadowOf(activity).nextStartedActivityForResult
        val photo = File(app.filesDir, "perfil.jpg").apply { writeBytes(bytes) }
        // Delivered as the system would deliver it, with the file URI as data; the jpg mapping
        // added in setUp lets the file be typed as image/jpeg.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        return activity to dashboard
    }

    @Test
    fun aPickedPictureIsUploadedAndShown() {
        // 4096 bytes whose values count up and wrap, since toByte turns 256 back into 0, so the
        // upload can be compared byte for byte.
        val bytes = ByteArray(4096) { it.toByte() }
        val (_, dashboard) = pick(bytes)
        // Once the upload succeeds, the session user's picture address points at the server's
        // photo path for user 1001.
        assertTrue(idleUntil { get<SessionManager>().getUser()!!.picture.contains("fotos/1001") })

        assertArrayEquals(bytes, JobBoardServer.store.user(1001)!!.photo)
        // the dashboard's picture loads from the new address
        val photo = dashboard.requireView().findViewById<View>(R.id.photo)
        val url = get<SessionManager>().getUser()!!.picture
        // Glide keeps its request on the view under its own tag, and that request's text names the
        // model, the address being loaded.
        assertTrue(idleUntil { photo.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)?.toString()?.contains("model=$url") == true })
    }

    @Test
    fun aPictureOfTwoMegabytesIsRefusedBeforeSending() {
        // 2000 × 1024 = 2,048,000 bytes.
        pick(ByteArray(2000 * 1024))
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(AppStart.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Imagem incompatível"))
        // No photo reached the server.
        assertNull(JobBoardServer.store.user(1001)!!.photo)
    }
}
