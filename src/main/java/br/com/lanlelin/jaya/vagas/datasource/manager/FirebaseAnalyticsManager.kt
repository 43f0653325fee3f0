/*
 * Turns named app moments into Firebase events through the injected AnalyticsManager. Screen
 * methods send "screenview" with a screen name, and event methods send "interaction" with a
 * category and an action; both may add a label. Each public method only fixes these strings, and
 * the two private helpers build the Bundle. The manager comes from Koin the first time something
 * is sent, so Koin must be started before any call.
 */
package br.com.lanlelin.jaya.vagas.datasource.manager

import android.os.Bundle
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsEventKeys
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsManager
import org.koin.java.KoinJavaComponent

/**
 * The screen views and touches of the older screens, sent to Firebase the way Analytics sends
 * its events: "screenview" with the screen name, "interaction" with category, action and label.
 */
class FirebaseAnalyticsManager {
    /**
     * A lazy Koin delegate, resolved on first use rather than at construction.
     */
    private val analyticsManager: AnalyticsManager by KoinJavaComponent.inject(AnalyticsManager::class.java)

    fun sendSearchView() = screen("busca")
    fun sendSearchResultsView() = screen("resultados-da-busca")
    fun sendEmptySearchView() = screen("busca-sem-resultados")
    fun sendEmptySearchWithFiltersView() = screen("busca-com-filtros-sem-resultados")
    /**
     * The job id becomes the label; an empty id leaves the label out.
     */
    fun sendSearchDetailsView(jobId: String) = screen("detalhes-da-vaga", jobId)
    fun sendConfigurationView() = screen("configuracoes")
    fun sendCurriculumView() = screen("curriculo")
    fun sendCurriculumAlertView() = screen("alerta-curriculo-incompleto")
    fun sendHelpView() = screen("ajuda")
    fun sendTermsView() = screen("termos-de-uso")
    fun sendSuccessRegisterView() = screen("cadastro-concluido")
    fun sendHistoricCardView() = screen("card-historico-de-candidaturas")
    fun sendHistoricStatusView() = screen("status-da-candidatura")
    fun sendMatchCardView() = screen("card-vaga-do-dia")
    fun sendTipOfTheDayCardView() = screen("card-dica-do-dia")
    fun sendTipOfTheDayView(title: String) = screen("dica-do-dia", title)

    /**
     * Joins input and place with a colon, so "Designer" and "Recife" give "Designer:Recife". Two
     * empty strings still give ":", which is sent.
     */
    fun sendActionSearch(input: String, place: String) = event("busca", "buscar", "$input:$place")
    fun sendSearchByCustomRole() = event("busca", "cargo-digitado")
    fun sendSearchByRecents() = event("busca", "buscas-recentes")
    fun sendSearchBySuggestions() = event("busca", "sugestoes")
    fun sendShareJobInDetails() = event("detalhes-da-vaga", "compartilhar")
    fun sendTouchSharedJobInResults(role: String) = event("resultados-da-busca", "compartilhar", role)
    fun sendTouchSearchInDetails() = event("detalhes-da-vaga", "buscar")
    /**
     * A null error becomes "", so a success with no error carries no label.
     */
    fun sendActionRegister(success: Boolean, error: String?) =
        event("cadastro", if (success) "sucesso" else "erro", error.orEmpty())
    fun sendTouchRegister() = event("tela-inicial", "cadastro")
    fun sendTouchLogin() = event("tela-inicial", "login")
    fun sendTouchContinueInSuccessRegister() = event("cadastro-concluido", "continuar")
    fun sendTouchShowCurriculumInSuccessRegister() = event("cadastro-concluido", "ver-curriculo")
    fun sendTouchCurriculum() = event("curriculo", "abrir")
    fun sendTouchCurriculumInConfigView() = event("configuracoes", "curriculo")
    fun sendTouchCurriculumInDashboard() = event("dashboard", "curriculo")
    fun sendTouchPhotoInDashboard() = event("dashboard", "foto")
    fun sendTouchLinkInConfigView(link: String) = event("configuracoes", "link", link)
    fun sendTouchCloseInCurriculumView() = event("curriculo", "fechar")
    fun sendTouchCloseInHelpView() = event("ajuda", "fechar")
    fun sendTouchCloseInTermsView() = event("termos-de-uso", "fechar")
    fun sendTouchSendEmail() = event("ajuda", "enviar-email")
    fun sendTouchTipOfTheDay(title: String) = event("dashboard", "dica-do-dia", title)
    fun sendTouchSharedTipOfTheDay(title: String) = event("dica-do-dia", "compartilhar", title)
    fun sendBuildMatchByDay(jobId: String) = event("dashboard", "vaga-do-dia-exibida", jobId)
    fun sendSeeMatchByDay(jobId: String) = event("dashboard", "vaga-do-dia-aberta", jobId)
    fun sendNotificationsReceived(type: String) = event("notificacao", "recebida", type)
    fun sendTouchNotification(type: String) = event("notificacao", "tocada", type)

    /**
     * The label is put only when it is non-empty, so the default "" never adds an empty label key.
     */
    private fun screen(name: String, label: String = "") = analyticsManager.sendFirebaseEvent("screenview", Bundle().apply {
        putString(AnalyticsEventKeys.SCREEN_NAME.keyValue, name)
        if (label.isNotEmpty()) putString(AnalyticsEventKeys.EVENT_LABEL.keyValue, label)
    })

    /**
     * Category and action are always put; the label follows the same non-empty rule as screen.
     */
    private fun event(category: String, action: String, label: String = "") =
        analyticsManager.sendFirebaseEvent("interaction", Bundle().apply {
            putString(AnalyticsEventKeys.EVENT_CATEGORY.keyValue, category)
            putString(AnalyticsEventKeys.EVENT_ACTION.keyValue, action)
            if (label.isNotEmpty()) putString(AnalyticsEventKeys.EVENT_LABEL.keyValue, label)
        })
}
