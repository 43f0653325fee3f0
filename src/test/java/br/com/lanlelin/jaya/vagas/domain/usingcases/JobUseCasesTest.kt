/*
 * Runs the job application and job details use cases against a MockWebServer, so each answer can
 * be scripted and each request read back. Building the test starts the server and starts Koin with
 * the Moshi and ErrorUtils singletons. It then points ApiBuilder at the server through a system
 * property and wraps the API it creates in JobDetailsDataSourceImpl; tearDown undoes all three.
 * Each test enqueues a response and runs a use case with blockingGet. It checks the typed result,
 * then takes the recorded request to check its path, header and body.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.network.apiMockResponseService.JobResponseMock
import br.com.lanlelin.jaya.vagas.ApiBuilder
import br.com.lanlelin.jaya.vagas.MoshiCreator
import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationBody
import br.com.lanlelin.jaya.vagas.datasource.remote.JobDetailsDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetJobApplicationRequest
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetJobDetailsRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.JobApplicationResponse
import br.com.lanlelin.jaya.vagas.domain.responseModels.JobDetailsResponse
import br.com.lanlelin.jaya.vagas.presentation.utils.ErrorUtils
import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job details and applying, through the network client pointed at a local server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class JobUseCasesTest {

    /**
     * Started in the field initializer so server.url("/") is ready when init runs; JUnit builds a
     * new instance, and so a new server, for each test.
     */
    private val server = MockWebServer().apply { start() }
    /**
     * Koin is started once per instance and refuses to start while another global context runs,
     * which is why tearDown must call stopKoin.
     */
    private val koin = startKoin {
        modules(module { single<Moshi>(definition = MoshiCreator); single { ErrorUtils() } })
    }.koin
    private val repository: JobDetailsDataSourceImpl

    init {
        // Set before ApiBuilder is created, so the API it builds sends its requests to the local
        // server.
        System.setProperty(ApiBuilder.BASE_URL_PROPERTY, server.url("/").toString())
        repository = JobDetailsDataSourceImpl(
            ApiBuilder(ApplicationProvider.getApplicationContext<Application>()).createApi(koin.get())
        )
    }

    @After
    fun tearDown() {
        System.clearProperty(ApiBuilder.BASE_URL_PROPERTY)
        stopKoin()
        server.shutdown()
    }

    /**
     * Sends a fixed request: user 3, job 42, source 17, with token "Bearer t". Success and refusal
     * both come back as values from blockingGet rather than as thrown errors, which is why the
     * tests cast the result.
     */
    private fun apply() = JobApplicationUseCase(repository)
        .applyForJob(GetJobApplicationRequest("Bearer t", JobApplicationBody(3, 42, 17))).blockingGet()

    @Test
    fun applyingGivesTheApplicationOrTheRefusalReasons() {
        // MockWebServer answers in the order responses are enqueued, so each enqueue pairs with
        // the next apply() and each takeRequest with that call.
        server.enqueue(MockResponse().setResponseCode(201).setBody("""{"candidatura_id":9}"""))
        assertEquals(9, (apply() as JobApplicationResponse).jobApplication.id)
        val sent = server.takeRequest()
        assertEquals("/v3/pt-BR/api_mobile_v3/candidaturas", sent.path)
        assertEquals("Bearer t", sent.getHeader("Authorization"))
        // The three constructor values travel as usuario_id, vaga_id and fonte, in that order.
        assertEquals("""{"usuario_id":3,"vaga_id":42,"fonte":17}""", sent.body.readUtf8())

        // A 422 carrying the mocked refusal body is parsed into the refusal type with its list of
        // error codes.
        server.enqueue(MockResponse().setResponseCode(422).setBody(JobResponseMock.N2.value.toString(Charsets.UTF_8)))
        val refused = apply() as JobApplicationErrorBody
        assertEquals(422, refused.statusCode)
        assertEquals(listOf(15, 10), refused.jobApplicationError.errors.map { it.code })

        // A 409 with no body still gives an ErrorBody carrying the status, but not the refusal
        // subtype.
        server.enqueue(MockResponse().setResponseCode(409))
        val conflict = apply() as ErrorBody
        assertFalse(conflict is JobApplicationErrorBody)
        assertEquals(409, conflict.statusCode)
    }

    @Test
    fun jobDetailsReadTheJobOrTheErrorStatus() {
        // The id arrives as a string and the benefit image as null, and both must parse for the
        // details to come through.
        server.enqueue(MockResponse().setBody(
            """{"id":"42","cargo":"Analista","nome_da_empresa":"Empresa","dias_para_expirar":3,
               "beneficios":[{"nome":"Vale-refeição","imagem":null}],"similares":[]}"""
        ))
        // isClosed = true adds the buscar_vagas_expiradas_ou_suspensas=true query, as the path
        // check below shows.
        val details = (JobDetailsUseCase(repository).getJobDetails(GetJobDetailsRequest("Bearer t", 42, isClosed = true))
            .blockingGet() as JobDetailsResponse).jobDetails
        assertEquals("Analista", details.role)
        assertEquals(listOf("Vale-refeição"), details.beneficits.map { it.categoryName })
        // Details use the v2 path, while applying uses v3.
        assertEquals("/v2/pt-BR/api_mobile_v2/vagas/42?buscar_vagas_expiradas_ou_suspensas=true", server.takeRequest().path)

        server.enqueue(MockResponse().setResponseCode(401))
        // Without isClosed the path ends at the job id with no query, and a 401 comes back as an
        // ErrorBody.
        val error = JobDetailsUseCase(repository).getJobDetails(GetJobDetailsRequest("Bearer t", 42)).blockingGet()
        assertEquals(401, (error as ErrorBody).statusCode)
        assertTrue(server.takeRequest().path!!.endsWith("/vagas/42"))
    }
}
