/*
 * Follows account deletion from the settings against the stub server, through the screens that the
 * server's check picks. clickDeleteAccount opens a SessionActivity, goes to the configuration
 * fragment, opens account management and clicks delete. A hook runs just before that last click.
 * deleteAccountRow then takes the first explicit intent started after the click. Each later screen
 * is built by hand from the intent the previous one started, because Robolectric records started
 * activities without launching them. Outcomes are read from the alert's texts, the stub user's
 * deletionRequestedOn and the session state.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.AccountTestSupport
import br.com.lanlelin.jaya.vagas.AccountTestSupport.get
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AppVagasAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.ConfigurationFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount.AccountDeletionInProgressActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount.AccountDeletionSolicitationActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount.DeleteAccountInfoActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.tutorial.TutorialActivity
import br.com.lanlelin.jaya.vagas.start.AppStart
import br.com.lanlelin.jaya.vagas.start.AppStart.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Account deletion from the settings' account management. */
@RunWith(RobolectricTestRunner::class)
class AccountDeletionTest {

    /**
     * A getter for user 1001, the one setUp logs in, read fresh from the store each time.
     */
    private val mariana get() = JobBoardServer.store.user(1001)!!

    @Before
    fun setUp() {
        AppStart.start()
        AccountTestSupport.logIn("mariana.souza", "Senha123")
    }

    @After
    fun tearDown() = AppStart.stop()

    /**
     * Also walks each child fragment manager, so nested fragments are found too.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /** Settings → account management → delete account. */
    private fun clickDeleteAccount(beforeClick: () -> Unit = {}): SessionActivity {
        val activity = Robolectric.buildActivity(SessionActivity::class.java).setup().get()
        // Not asserted here; the first call below throws if the fragment never appeared.
        idleUntil { activity.supportFragmentManager.all().any { it is ConfigurationFragment } }
        activity.supportFragmentManager.all().first { it is ConfigurationFragment }.requireView().findViewById<View>(R.id.accountManagementRow).performClick()
        // Waits for the fragment's view, since the click below needs requireView.
        idleUntil { activity.supportFragmentManager.all().any { it is AccountManagementFragment && it.view != null } }
        // Runs after account management is open but before delete is clicked, so a test can change
        // the server at exactly that point.
        beforeClick()
        activity.supportFragmentManager.all().first { it is AccountManagementFragment }.requireView().findViewById<View>(R.id.deleteAccountTableRow).performClick()
        return activity
    }

    /** The screen the server's check leads to. */
    private fun deleteAccountRow(): Intent {
        val activity = clickDeleteAccount()
        var next: Intent? = null
        // the first screen started with a component (the dashboard behind may start others)
        assertTrue(idleUntil { next = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component != null }; next != null })
        return next!!
    }

    /**
     * Each call removes the intent it returns, so a second call gives the next one.
     */
    private fun nextOf(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    private fun alertOf(activity: FragmentActivity): AppVagasAlert {
        // Waits until the dialog fragment that AppStart finds is resumed, then casts it.
        assertTrue(idleUntil { AppStart.dialogFragment(activity)?.isResumed == true })
        return AppStart.dialogFragment(activity) as AppVagasAlert
    }

    @Test
    fun aDeletionRequestReachesTheServerAndEndsTheSession() {
        val info = deleteAccountRow()
        assertEquals(DeleteAccountInfoActivity::class.java.name, info.component!!.className)
        // Built from the intent the check started, so the screen gets whatever extras that intent
        // carries.
        val infoScreen = Robolectric.buildActivity(DeleteAccountInfoActivity::class.java, info).setup().get()
        infoScreen.findViewById<View>(R.id.accountDeletionProceedButton).performClick()

        // Built from the intent that the info screen started when proceed was clicked.
        val request = Robolectric.buildActivity(AccountDeletionSolicitationActivity::class.java, nextOf(infoScreen)).setup().get()
        val reasons = request.findViewById<RecyclerView>(R.id.accountDeletionRecycleView)
        assertTrue(reasons.adapter!!.itemCount > 0)
        // A reason is checked before proceeding, and checking it marks the row as selected.
        reasons.getChildAt(0).findViewById<View>(R.id.checkboxLayout).performClick()
        assertTrue(reasons.getChildAt(0).findViewById<View>(R.id.itemSelector).isSelected)
        request.findViewById<View>(R.id.accountDeletionProceedButton).performClick()

        val alert = alertOf(request)
        // The server has recorded the request by the time the alert shows.
        assertNotNull(mariana.deletionRequestedOn)
        assertTrue(AppStart.texts(alert.dialog!!.window!!.decorView).contains(request.getString(R.string.account_deletion_success_alert_title)))
        // The second option of the success alert ends the session and leads to the tutorial.
        alert.dialog!!.findViewById<View>(R.id.alertOption2Button).performClick()
        assertFalse(get<SessionManager>().isLogged())
        assertEquals(TutorialActivity::class.java.name, nextOf(request).component!!.className)
    }

    @Test
    fun aPendingRequestOpensTheInProgressScreenAndASecondRequestIsRefused() {
        // A stored request date makes the server's check answer that a deletion is already
        // pending.
        mariana.deletionRequestedOn = "01/06/2025"
        assertEquals(AccountDeletionInProgressActivity::class.java.name, deleteAccountRow().component!!.className)

        // Built without an intent, straight onto the request screen, to send a second request.
        val request = Robolectric.buildActivity(AccountDeletionSolicitationActivity::class.java).setup().get()
        request.findViewById<View>(R.id.accountDeletionProceedButton).performClick()
        val alert = alertOf(request)
        assertTrue(AppStart.texts(alert.dialog!!.window!!.decorView).contains(request.getString(R.string.error_request_alert_title)))
        // A refused request leaves the session in place.
        assertTrue(get<SessionManager>().isLogged())
    }

    @Test
    fun aCheckThatFailsShowsTheDeletionError() {
        // Stopping the server in the hook makes the check request fail.
        val activity = clickDeleteAccount { JobBoardServer.stop() }
        val texts = AppStart.texts(alertOf(activity).dialog!!.window!!.decorView)
        assertTrue(texts.contains(activity.getString(R.string.error_request_alert_title)))
        // The close label is compared in upper case, which is how the alert shows it.
        assertTrue(texts.contains(activity.getString(R.string.account_deletion_alert_close).uppercase()))
    }
}
