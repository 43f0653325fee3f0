/*
 * Supplies a Koin module declaration that binds presenter and view-model types to definitions
 * creating a new instance per request. The object is itself a function from Module to Unit, so it
 * can stand wherever Koin expects a Module.() -> Unit block. When invoked, it hands each private
 * Definition value to Module.factory. Each Definition either builds its object inline, pulling
 * constructor arguments from the container with get(), or reuses a separately declared Definition
 * value of the same type. Nothing is built when the module is loaded; each definition runs only
 * when its type is requested.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.data.services.security.deviceDetector.DeviceDetectionPresenter
import br.com.lanlelin.jaya.vagas.presentation.FirebasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseDisposablePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.ConfigurationPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.AccountManagementPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount.AccountDeletionSolicitationPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.DashboardPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.card.HistoricCardPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list.HistoricListPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status.HistoricStatusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.match.MatchCardPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip.TipOfTheDayPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.links.LinksPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.MenuPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.OffSessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginIdiomsViewModel
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.NewRegisterPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.NewRegisterViewModel
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register.RegisterPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.recommendations.MyRecommendationsPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.details.SearchDetailsPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.filter.FilterPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JobApplicationResultsViewModel
import br.com.lanlelin.jaya.vagas.presentation.ui.search.results.SearchResultsPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch.SavedSearchPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.RecentsPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.RolePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.SearchAutoCompletePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.LocalPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.LocalViewModel
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.tutorial.TutorialPresenter

import org.koin.core.definition.Definition
import org.koin.core.module.Module

/**
 * Implementing Function1<Module, Unit> instead of using a lambda keeps the definitions as named
 * private fields. Because the fields belong to an object, they are all set up before any outside
 * call to invoke can run.
 */
internal object PresenterModule : Function1<Module, Unit> {
    // Registers every presenter as a factory in the root scope
    override fun invoke(p1: Module) {
        // Koin infers the registered type from the declared type of each Definition field, because
        // factory takes its type parameter as reified. Changing a field's type annotation
        // therefore changes which type callers can resolve. The order of these calls does not
        // affect lookup, since dependencies are looked up only when an instance is requested. Each
        // type appears once; a second factory for the same type would register the same key twice.
        p1.factory(definition = offSessionPresenterBody)
        p1.factory(definition = firebasePresenterBody)
        p1.factory(definition = registerPresenterBody)
        p1.factory(definition = loginPresenterBody)
        p1.factory(definition = loginIdiomsViewModelBody)
        p1.factory(definition = newRegisterPresenterBody)
        p1.factory(definition = newRegisterViewModelBody)
        p1.factory(definition = localViewModelBody)
        p1.factory(definition = jobApplicationResultsViewModelBody)
        p1.factory(definition = tutorialPresenterBody)
        p1.factory(definition = searchAutoCompletePresenterBody)
        p1.factory(definition = rolePresenterBody)
        p1.factory(definition = recentsPresenterBody)
        p1.factory(definition = localPresenterBody)
        p1.factory(definition = savedSearchPresenterBody)
        p1.factory(definition = searchResultsPresenterBody)
        p1.factory(definition = filterPresenterBody)
        p1.factory(definition = searchDetailsPresenterBody)
        p1.factory(definition = menuPresenterBody)
        p1.factory(definition = linksPresenterBody)
        p1.factory(definition = dashboardPresenterBody)
        p1.factory(definition = tipOfTheDayPresenterBody)
        p1.factory(definition = matchCardPresenterBody)
        p1.factory(definition = historicStatusPresenterBody)
        p1.factory(definition = historicListPresenterBody)
        p1.factory(definition = historicCardPresenterBody)
        p1.factory(definition = configurationPresenterBody)
        p1.factory(definition = accountDeletionSolicitationPresenterBody)
        p1.factory(definition = accountManagementPresenterBody)
        p1.factory(definition = basePresenterBody)
        p1.factory(definition = baseDisposablePresenterBody)
        p1.factory(definition = rxBusPresenterBody)
        p1.factory(definition = sessionPresenterBody)
        p1.factory(definition = webViewPresenterBody)
        p1.factory(definition = deviceDetectionPresenterBody)
        p1.factory(definition = myRecommendationsPresenterBody)
    }

    /**
     * Each get() call is resolved by the type of the constructor parameter it fills, at the moment
     * OffSessionPresenter is requested. If that type is not registered in a loaded module, the
     * request fails then, not when this module loads.
     */
    private val offSessionPresenterBody : Definition<OffSessionPresenter> = { OffSessionPresenter(get()) }
    /**
     * Definitions with empty constructors draw nothing from the container, so each request simply
     * returns a new object with no shared state.
     */
    private val firebasePresenterBody : Definition<FirebasePresenter> = { FirebasePresenter() }
    /**
     * RegisterPresenter needs two dependencies, each looked up separately by its parameter's type.
     * Because this is a factory, every RegisterPresenter triggers its own pair of lookups. Whether
     * those two objects are shared with other presenters depends on how their own types are
     * registered.
     */
    private val registerPresenterBody : Definition<RegisterPresenter> = { RegisterPresenter(get(), get()) }
    private val loginPresenterBody : Definition<LoginPresenter> = { LoginPresenter(get()) }
    private val loginIdiomsViewModelBody : Definition<LoginIdiomsViewModel> = { LoginIdiomsViewModel() }
    /**
     * Some fields take an existing Definition value instead of an inline lambda. The construction
     * for those types is written where that value is declared, but it is registered and resolved
     * here just like the inline ones.
     */
    private val newRegisterPresenterBody : Definition<NewRegisterPresenter> = newRegisterPresenterFactory
    private val newRegisterViewModelBody : Definition<NewRegisterViewModel> = { NewRegisterViewModel() }
    private val localViewModelBody : Definition<LocalViewModel> = { LocalViewModel() }
    private val jobApplicationResultsViewModelBody : Definition<JobApplicationResultsViewModel> = { JobApplicationResultsViewModel() }
    private val tutorialPresenterBody : Definition<TutorialPresenter> = { TutorialPresenter() }
    /**
     * The search-related presenters from here to the details presenter all use separately declared
     * Definition values, so their constructor wiring cannot be changed from this file.
     */
    private val searchAutoCompletePresenterBody : Definition<SearchAutoCompletePresenter> = SearchAutoCompletePresenterCreator
    private val rolePresenterBody : Definition<RolePresenter> = RolePresenterCreator
    private val recentsPresenterBody : Definition<RecentsPresenter> = RecentsPresenterCreator
    private val localPresenterBody : Definition<LocalPresenter> = LocalPresenterCreator
    private val savedSearchPresenterBody : Definition<SavedSearchPresenter> = SavedSearchPresenterCreator
    private val searchResultsPresenterBody : Definition<SearchResultsPresenter> = SearchResultsPresenterCreator
    /**
     * FilterPresenter is built inline with no arguments, unlike its search neighbours.
     */
    private val filterPresenterBody : Definition<FilterPresenter> = { FilterPresenter() }
    private val searchDetailsPresenterBody : Definition<SearchDetailsPresenter> = SearchDetailsPresenterFactory
    private val menuPresenterBody : Definition<MenuPresenter> = { MenuPresenter() }
    private val linksPresenterBody : Definition<LinksPresenter> = LinksPresenterFactory
    private val dashboardPresenterBody : Definition<DashboardPresenter> = DashboardPresenterFactory
    private val tipOfTheDayPresenterBody : Definition<TipOfTheDayPresenter> = TipOfTheDayPresenterFactory
    private val matchCardPresenterBody : Definition<MatchCardPresenter> = MatchCardPresenterFactory
    private val historicStatusPresenterBody : Definition<HistoricStatusPresenter> = HistoricStatusPresenterFactory
    private val historicListPresenterBody : Definition<HistoricListPresenter> = HistoricListPresenterFactory
    private val historicCardPresenterBody : Definition<HistoricCardPresenter> = HistoricCardPresenterFactory
    private val configurationPresenterBody : Definition<ConfigurationPresenter> = { ConfigurationPresenter() }
    private val accountDeletionSolicitationPresenterBody : Definition<AccountDeletionSolicitationPresenter> = { AccountDeletionSolicitationPresenter() }
    private val accountManagementPresenterBody : Definition<AccountManagementPresenter> = { AccountManagementPresenter() }
    /**
     * The base presenters are registered under their own exact types. A request for BasePresenter
     * or BaseDisposablePresenter returns a new instance of that class, never one of the subclasses
     * registered above, because Koin matches the declared type rather than subtypes.
     */
    private val basePresenterBody : Definition<BasePresenter> = { BasePresenter() }
    private val baseDisposablePresenterBody : Definition<BaseDisposablePresenter> = { BaseDisposablePresenter() }
    /**
     * RxBusPresenter, like the other fields assigned from a named value, relies on that value
     * being declared as a Definition<RxBusPresenter>. Otherwise this assignment does not compile.
     */
    private val rxBusPresenterBody : Definition<RxBusPresenter> = RxBusPresenterFactory
    private val sessionPresenterBody : Definition<SessionPresenter> = { SessionPresenter() }
    private val webViewPresenterBody : Definition<WebViewPresenter> = { WebViewPresenter() }
    private val deviceDetectionPresenterBody : Definition<DeviceDetectionPresenter> = { DeviceDetectionPresenter() }
    /**
     * Last entry, matching the last factory call in invoke. A new presenter needs both a field
     * here and a factory call above, or it will never be registered.
     */
    private val myRecommendationsPresenterBody : Definition<MyRecommendationsPresenter> = myRecommendationsPresenterFactory
}
