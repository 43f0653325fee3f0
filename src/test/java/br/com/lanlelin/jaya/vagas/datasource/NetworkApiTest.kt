package br.com.lanlelin.jaya.vagas.datasource

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.stubserver.JobBoardServer
import br.com.lanlelin.jaya.vagas.ApiBuilder
import br.com.lanlelin.jaya.vagas.MoshiCreator
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import com.squareup.moshi.Moshi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app's network client against the job-board API stand-in (stubs/server).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkApiTest {

    private val koin = startKoin { modules(module { single<Moshi>(definition = MoshiCreator) }) }.koin
    private val application = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        System.clearProperty(ApiBuilder.BASE_URL_PROPERTY)
        stopKoin()
        JobBoardServer.stop()
    }

    @Test
    fun theOffTokenOpensTheMinimumVersionButNotTheUserData() {
        System.setProperty(ApiBuilder.BASE_URL_PROPERTY, JobBoardServer.start())
        val api = ApiBuilder(application).createApi(koin.get())

        val basicAuth = SessionManager(Persistence(application)).getBasicAuthorization()
        val offToken = api.getOffToken(basicAuth, "client_credentials").blockingGet().body()!!.token()

        assertEquals("12.0.0", api.getMinVersion(offToken).blockingGet().body()!!.minVersion)
        assertEquals(401, api.getUser(offToken).blockingGet().code())
    }
}
