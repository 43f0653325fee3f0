/*
 * Declares the Koin dependency-injection modules for the app, plus the shared Moshi and network
 * objects. Most modules wrap declaration blocks defined elsewhere, while the analytics module
 * registers its singletons inline. injectFeature runs a lazily created initializer at most once.
 * When the file's properties are first accessed, a Moshi instance and then a Retrofit-backed
 * NetworkApi are built in declaration order.
 */
package br.com.lanlelin.jaya.vagas

import android.os.Build
import br.com.lanlelin.jaya.network.api.createNetworkClient
import br.com.lanlelin.jaya.network.converters.NullToEmptyStringAdapter
import br.com.lanlelin.jaya.vagas.data.services.analytics.Analytics
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.AppUpdateAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.HiringTypesAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.JobApplicationAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.LoginAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.RecommendationsAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.SearchDetailsAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.TutorialAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsManager
import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import com.squareup.moshi.Moshi
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

private const val BASE_URL = "https://apigateway.jobboard.example"

/**
 * Kotlin's lazy is synchronized by default, so loadFeatureInit runs at most once even if
 * injectFeature is called repeatedly or from several threads.
 */
private val loadFeatureDelegate = lazy { loadFeatureInit() }

val appModule = module(moduleDeclaration = appModuleDeclaration)

val schedulersModule = module(moduleDeclaration = schedulersModuleDeclaration)

val utilsModule = module(moduleDeclaration = utilsModuleDeclaration)

var analyticsEventsModule: Module = module {
    // Each single is created on first request and then reused. The event classes below get their
    // constructor argument from Koin's get(), so the type they need must be registered in a loaded
    // module.
    single<AnalyticsManager>(definition = analyticsManagerDefinition)
    single<Analytics>(definition = analyticsDefinition)
    single<TutorialAnalyticsEvents>(definition = tutorialAnalyticsEventsDefinition)
    single { RecommendationsAnalyticsEvents(get()) }
    single { SearchDetailsAnalyticsEvents(get()) }
    single { JobApplicationAnalyticsEvents(get()) }
    single { LoginAnalyticsEvents(get()) }
    single { AppUpdateAnalyticsEvents(get()) }
    single { HiringTypesAnalyticsEvents(get()) }
}

val presenterModule = module(moduleDeclaration = presenterModuleDeclaration)

val useCaseModule = module(moduleDeclaration = useCaseModuleDeclaration)

val repositoryModule = module(moduleDeclaration = repositoryModuleDeclaration)

val daoModule = module(moduleDeclaration = daoModuleDeclaration)

val networkModule = module(moduleDeclaration = networkModuleDeclaration)

val firebaseModule = module(moduleDeclaration = firebaseModuleDeclaration)

fun injectFeature() {
    getLoadFeature()
}

private fun getLoadFeature() = loadFeatureDelegate.value

// network
private val USER_AGENT = "Vagas de Emprego/13.1.0 (Android; ${Build.VERSION.RELEASE})"
/**
 * This same Moshi instance is passed to Retrofit below, so the added adapter takes part in parsing
 * network responses.
 */
internal val moshi: Moshi = Moshi.Builder()
    .add(NullToEmptyStringAdapter)
    .build()
/**
 * Top-level properties are initialized in source order, so this must stay below moshi and
 * USER_AGENT; otherwise getRetrofit would read them before they are set.
 */
internal val getNetworkApi: NetworkApi = getRetrofit().create(NetworkApi::class.java)

private fun getRetrofit(): Retrofit =
    createNetworkClient(
        BASE_URL,
        false,
        USER_AGENT,
        moshi
    )
