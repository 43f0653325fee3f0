/*
 * Starts the app and logs in a stub-server user. MenuPresenter then hands that user's data to the
 * Marketing Cloud SDK, and the test compares the registration's contact key and attributes with
 * the user record held by the stub server.
 */
package br.com.lanlelin.jaya.vagas.data.services.marketingcloud

import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.AccountTestSupport
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.MenuPresenter
import br.com.lanlelin.jaya.vagas.start.AppStart
import com.salesforce.marketingcloud.MarketingCloudSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/**
 * The logged-in user's Marketing Cloud registration (its pushes: SessionPushTest).
 */
@RunWith(RobolectricTestRunner::class)
class MarketingCloudServiceTest {

    @Before
    fun logIn() {
        AppStart.start()
        AccountTestSupport.logIn("mariana.souza", "Senha123")
    }

    @After
    fun stop() = AppStart.stop()

    @Test
    fun contactKeyAndAttributesComeFromTheLoggedInUser() {
        get<MenuPresenter>(MenuPresenter::class.java).setMarketingCloudData()
        val user = JobBoardServer.store.findUser("mariana.souza").single()
        MarketingCloudSdk.requestSdk { sdk ->
            assertEquals(user.id.toString(), sdk.registrationManager.contactKey)
            // The expected values split the trimmed full name at its first space: "Ana Maria Lima"
            // gives first name "Ana" and last name "Maria Lima", the rest trimmed.
            val name = user.name.trim()
            assertEquals(mapOf("customerId" to user.id.toString(), "firstName" to name.substringBefore(' '),
                "lastName" to name.substringAfter(' ').trim(), "emailAddress" to user.email), sdk.registrationManager.attributes)
        }
    }
}
