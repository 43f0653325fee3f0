/*
 * Holds the Koin definitions for the app's scopes, schedulers, analytics, presenters, DAOs,
 * network, Firebase, repositories and use cases, and the function that adds the finished modules
 * to a Koin that is already running. The module blocks only register definitions. Each definition
 * lambda runs when Koin resolves its type, so every type a get() asks for must be registered in
 * some loaded module before the first lookup. The order of the declarations here does not matter.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.data.services.analytics.Analytics
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.TutorialAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsManager
import br.com.lanlelin.jaya.vagas.datasource.remote.DashboardDataSourceImpl
import br.com.lanlelin.jaya.vagas.datasource.remote.JobDetailsDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.repository.DashboardRepository
import br.com.lanlelin.jaya.vagas.domain.repository.JobDetailsRepository
import br.com.lanlelin.jaya.vagas.domain.usingcases.DeleteSearchUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.HistoricCardUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.HistoricListUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.HistoricStatusUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.JobApplicationUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.JobDetailsUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.LocalUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.MatchCardUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.RecentsSearchsUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.RecommendationDetailsUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.RoleUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.SaveSearchUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.SavedSearchsUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.SearchResultsUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.TipOfTheDayUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.UploadUserPhotoUseCase
import br.com.lanlelin.jaya.vagas.presentation.ThreadExecutors
import br.com.lanlelin.jaya.vagas.presentation.ui.splash.SplashActivity
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.definition.Definition
import org.koin.dsl.ModuleDeclaration

/**
 * The declarations Modules.kt builds its modules from; loadFeatureInit loads them all once Koin
 * has started.
 */
internal fun loadFeatureInit() = loadKoinModules(
    listOf(
        appModule, schedulersModule, utilsModule, analyticsEventsModule, presenterModule,
        useCaseModule, repositoryModule, daoModule, networkModule, firebaseModule
    )
)

/**
 * Definitions declared inside SplashPresenterScope belong to a scope tied to SplashActivity, so
 * they resolve through that activity's scope and not through the root container.
 */
internal val appModuleDeclaration: ModuleDeclaration = {
    scope<SplashActivity>(SplashPresenterScope)
}

/**
 * One ThreadExecutors per Koin container, built on the first request and shared by every consumer.
 */
internal val schedulersModuleDeclaration: ModuleDeclaration = {
    single { ThreadExecutors() }
}

/**
 * A Definition is a lambda run on the resolving Scope. androidContext() works only when Koin was
 * started with an Android context; resolving it otherwise fails.
 */
internal val analyticsManagerDefinition: Definition<AnalyticsManager> = { AnalyticsManager(androidContext()) }

/**
 * Both arguments are resolved by the parameter types the Analytics constructor declares, so each
 * of those types must be registered in a loaded module.
 */
internal val analyticsDefinition: Definition<Analytics> = { Analytics(get(), get()) }

internal val tutorialAnalyticsEventsDefinition: Definition<TutorialAnalyticsEvents> = { TutorialAnalyticsEvents(get()) }

/**
 * PresenterModule and the three objects below are function objects usable as module bodies; these
 * vals only give them the ModuleDeclaration type that the module builder takes.
 */
internal val presenterModuleDeclaration: ModuleDeclaration = PresenterModule

internal val daoModuleDeclaration: ModuleDeclaration = DaoModule

internal val networkModuleDeclaration: ModuleDeclaration = NetworkModule

internal val firebaseModuleDeclaration: ModuleDeclaration = FirebaseModule

/**
 * Every repository is a single, so all consumers share one instance. The two explicit
 * single<Interface> entries register only the interface type, so a request for
 * JobDetailsDataSourceImpl or DashboardDataSourceImpl by its own class finds no definition.
 */
internal val repositoryModuleDeclaration: ModuleDeclaration = {
    single(definition = userRepositoryFactory)
    single(definition = recentsSearchsRepositoryFactory)
    single(definition = roleRepositoryFactory)
    single(definition = localRepositoryFactory)
    single(definition = savedSearchRepositoryFactory)
    single(definition = recommendationsRepositoryFactory)
    single(definition = recommendationDetailsRepositoryFactory)
    single(definition = tipOfTheDayRepositoryFactory)
    single(definition = historicListRepositoryFactory)
    single(definition = historicStatusRepositoryFactory)
    single<JobDetailsRepository> { JobDetailsDataSourceImpl(get()) }
    single<DashboardRepository> { DashboardDataSourceImpl(get()) }
}

/**
 * factory builds a new use case on every injection instead of sharing one. Each get() resolves the
 * single constructor argument by the type that constructor declares.
 */
internal val useCaseModuleDeclaration: ModuleDeclaration = {
    factory { RecentsSearchsUseCase(get()) }
    factory { RoleUseCase(get()) }
    factory { LocalUseCase(get()) }
    factory { SavedSearchsUseCase(get()) }
    factory { SaveSearchUseCase(get()) }
    factory { DeleteSearchUseCase(get()) }
    factory { SearchResultsUseCase(get()) }
    factory { JobDetailsUseCase(get()) }
    factory { JobApplicationUseCase(get()) }
    factory { RecommendationDetailsUseCase(get()) }
    factory { MatchCardUseCase(get()) }
    factory { TipOfTheDayUseCase(get()) }
    factory { HistoricCardUseCase(get()) }
    factory { HistoricListUseCase(get()) }
    factory { HistoricStatusUseCase(get()) }
    factory { UploadUserPhotoUseCase(get()) }
}
