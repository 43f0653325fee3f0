package br.com.lanlelin.jaya.vagas.data.services.marketingcloud

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.AccountTestSupport
import br.com.lanlelin.jaya.vagas.domain.services.MyFirebaseMessagingService
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.MenuPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.start.AppStart
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.MarketingCloudSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Marketing Cloud pushes as Firebase hands them to the app, and the logged-in user's registration.
 */
@RunWith(RobolectricTestRunner::class)
class MarketingCloudServiceTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun logIn() {
        AppStart.startServer()
        AppStart.loadFeatures()
        AccountTestSupport.logIn("mariana.souza", "Senha123")
    }

    @After
    fun stop() = AppStart.stop()

    private fun tapOf(vararg data: Pair<String, String>): Intent {
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf("_sid" to "SFMC", "alert" to "Oferta", *data)).build())
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        return shadowOf(shown.contentIntent).savedIntent
    }

    @Test
    fun eachCategoryOpensSessionActivityWithItsTypeAndTheJobLinkIsKept() {
        val link = "https://www.jobboard.example/vagas/v2101/analista"
        val job = tapOf("category" to "sfmc_job_opportunity", "url" to link)
        assertEquals(SessionActivity::class.java.name, job.component!!.className)
        assertEquals("sfmc_job_opportunity", job.getStringExtra("notificationType"))
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, job.flags)
        assertEquals(link, PreferenceManager.getDefaultSharedPreferences(app).getString("urlJobOpportunityLink", null))

        assertEquals("sfmc_curriculum", tapOf("category" to "sfmc_curriculum").getStringExtra("notificationType"))
        assertEquals("sfmc_daily_tip", tapOf("category" to "sfmc_daily_tip", "url" to "https://x.example/dica").getStringExtra("notificationType"))
        assertEquals(link, PreferenceManager.getDefaultSharedPreferences(app).getString("urlJobOpportunityLink", null))
    }

    @Test
    fun contactKeyAndAttributesComeFromTheLoggedInUser() {
        get<MenuPresenter>(MenuPresenter::class.java).setMarketingCloudData()
        val user = JobBoardServer.store.findUser("mariana.souza").single()
        MarketingCloudSdk.requestSdk { sdk ->
            assertEquals(user.id.toString(), sdk.registrationManager.contactKey)
            val name = user.name.trim()
            assertEquals(mapOf("customerId" to user.id.toString(), "firstName" to name.substringBefore(' '),
                "lastName" to name.substringAfter(' ').trim(), "emailAddress" to user.email), sdk.registrationManager.attributes)
        }
    }
}
