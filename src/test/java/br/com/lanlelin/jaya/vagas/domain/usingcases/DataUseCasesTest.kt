/*
 * Runs three use cases against a MockWebServer and an in-memory Room database. The init block
 * starts Koin with only a Moshi definition, points ApiBuilder at the server through a system
 * property, and builds the NetworkApi. tearDown undoes each of these steps, so the next test
 * instance can start Koin again. Each test enqueues a canned JSON body, then checks both the
 * parsed response and the path and headers the server received.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import br.com.lanlelin.jaya.vagas.ApiBuilder
import br.com.lanlelin.jaya.vagas.MoshiCreator
import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.database.AppDatabase
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch
import br.com.lanlelin.jaya.vagas.datasource.remote.HistoricListDataSourceImpl
import br.com.lanlelin.jaya.vagas.datasource.remote.RecentsSearchsDataSourceImpl
import br.com.lanlelin.jaya.vagas.datasource.remote.TipOfTheDayDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetHistoricRequest
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetRecentSearchRequest
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetTipOfTheDayRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.HistoricCardResponse
import br.com.lanlelin.jaya.vagas.domain.responseModels.RecentSearchResponse
import br.com.lanlelin.jaya.vagas.domain.responseModels.TipOfTheDayResponse
import com.squareup.moshi.Moshi
import java.text.SimpleDateFormat
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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
 * Recent searches, the application history card and the tip of the day, against a local server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataUseCasesTest {

    /**
     * Started when the instance is built; JUnit makes one instance per test, so each test gets its
     * own server and port.
     */
    private val server = MockWebServer().apply { start() }
    /**
     * Lives only in memory until closed; allowMainThreadQueries lets the DAO calls run on the test
     * thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    private val api: NetworkApi

    init {
        // Only the Moshi that createApi needs is registered. stopKoin in tearDown is required
        // because startKoin throws if a context is already running.
        val koin = startKoin { modules(module { single<Moshi>(definition = MoshiCreator) }) }.koin
        // Set before ApiBuilder is built, so the API's base URL is the mock server's.
        System.setProperty(ApiBuilder.BASE_URL_PROPERTY, server.url("/").toString())
        api = ApiBuilder(ApplicationProvider.getApplicationContext<Application>()).createApi(koin.get())
    }

    @After
    fun tearDown() {
        System.clearProperty(ApiBuilder.BASE_URL_PROPERTY)
        stopKoin()
        db.close()
        server.shutdown()
    }

    @Test
    fun recentSearchesKeepTheFiveNewestAndTakeTheUsersHistory() {
        val useCase = RecentsSearchsUseCase(RecentsSearchsDataSourceImpl(api, db.recentSearchDao()))
        (1L..6L).forEach { useCase.saveRecentSearch(RecentSearch("Cargo $it", "", it)) }
        useCase.saveRecentSearch(RecentSearch("Cargo 2", "", 7))
        assertEquals(listOf("Cargo 2", "Cargo 6", "Cargo 5", "Cargo 4", "Cargo 3"), useCase.getRecentsSearchs().map { it.role })

        // The second entry has a null place and a date that does not parse; as asserted, it maps
        // to an empty place and a date of 0.
        server.enqueue(MockResponse().setBody(
            """[{"cargo":"Enfermeiro","local":"Campinas","data":"2030-01-10 10:00:00"},{"cargo":"Recepcionista","local":null,"data":"ontem"}]"""
        ))
        val history = useCase.getRecentsSearchsFromAPI(GetRecentSearchRequest("Bearer t")).blockingGet() as RecentSearchResponse
        assertEquals("/v2/pt-BR/api_mobile_v2/pesquisas/historico", server.takeRequest().path)
        // The expected epoch is computed with the same pattern in the default time zone.
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2030-01-10 10:00:00")!!.time, history.recents[0].updateDate)
        assertEquals(RecentSearch("Recepcionista", "", 0), history.recents[1])
        // "Enfermeiro" comes first after saving because its 2030 date is far newer than the local
        // dates 1 to 7.
        useCase.saveAllRecentsSearchs(history)
        assertEquals("Enfermeiro", useCase.getRecentsSearchs().first().role)

        useCase.deleteAllRecentsSearchs()
        assertEquals(0, useCase.getRecentsSearchs().size)
    }

    @Test
    fun historicCardCountsTheApplicationsOfTheUser() {
        server.enqueue(MockResponse().setBody(
            """{"total":1,"candidaturas":[{"candidatura_id":5,"nome_da_empresa":"Empresa","cargo":"Analista","logo_empresa":null,"curriculo_visualizado":true}]}"""
        ))
        // The 3 from the request appears both as the X-USER-ID header and as limite in the query,
        // as asserted below.
        val card = HistoricCardUseCase(HistoricListDataSourceImpl(api)).getCard(GetHistoricRequest("Bearer t", 3))
            .blockingGet() as HistoricCardResponse
        // With a total of 1 the description is "1 vaga " with a trailing space.
        assertEquals("1 vaga ", card.quantityDescription)
        assertEquals(5, card.historicCardList.single().id)
        val sent = server.takeRequest()
        assertEquals("3", sent.getHeader("X-USER-ID"))
        assertEquals("/v2/pt-BR/api_mobile_v2/dashboard/historico_candidatura?limite=3&ordem=desc", sent.path)
    }

    @Test
    fun tipOfTheDayTakesItsTextAsParagraphsOrAsOneText() {
        val useCase = TipOfTheDayUseCase(TipOfTheDayDataSourceImpl(api))
        // A descricao given as one string becomes a one-item list; the reading time gets " de
        // leitura" appended.
        server.enqueue(MockResponse().setBody(
            """{"id":"1","tempo_de_leitura":"5 min","foto":"https://img/1.png","titulo":"Dica","descricao":"Revise seu currículo."}"""
        ))
        val tip = useCase.getTipOfTheDay(GetTipOfTheDayRequest("Bearer t", 3)).blockingGet() as TipOfTheDayResponse
        assertEquals(listOf("Revise seu currículo."), tip.description)
        assertEquals("5 min de leitura", tip.readingTimeFormatted)

        // Given as an array, descricao keeps its items in order, and the second one is read
        // through part2.
        server.enqueue(MockResponse().setBody(
            """{"id":"2","tempo_de_leitura":"3 min","foto":"https://img/2.png","titulo":"Dica","descricao":["Um.","Dois."]}"""
        ))
        val tip2 = useCase.getTipOfTheDay(GetTipOfTheDayRequest("Bearer t", 3)).blockingGet() as TipOfTheDayResponse
        assertEquals("Dois.", tip2.part2)
    }
}
