/*
 * Keeps the menu's current search filter and decides whether to prompt a logged-in user to finish
 * their curriculum. It relies on SessionPresenter for session, analytics and view handling, and
 * keeps its own typed view reference from onTakeView until detachView.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.menu

import br.com.lanlelin.jaya.vagas.data.services.marketingcloud.MarketingCloudService
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages

class MenuPresenter: SessionPresenter(), IMenu.Presenter {

    private var menuView: IMenu.View? = null
    private var filter = Filter()

    /**
     * Confirming the prompt records the tap and opens the curriculum web view if a view is still
     * attached; cancelling does nothing.
     */
    private val alertCallback: IAlert.View = object : IAlert.View {
        override fun onConfirm() {
            firebaseAnalyticsManager.sendTouchCurriculum()
            menuView?.openCurriculumWebView()
        }

        override fun onCancel() {}
    }

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // The cast throws ClassCastException unless the attached view implements IMenu.View.
        menuView = view as IMenu.View
    }

    override fun checkValidFilter(): Boolean {
        return this.filter.isEmpty()
    }

    override fun getFilter(): Filter {
        return this.filter
    }

    override fun setFilter(filter: Filter) {
        this.filter = filter
    }

    override fun detachView() {
        menuView = null
        super.detachView()
    }

    override fun buildAlertCurriculum(showAlertCurriculum: Boolean) {
        // Runs only when the flag is false and a user is logged in. A missing user or a null
        // cvCompleted counts as incomplete, so the alert is shown, logged and reported to the
        // view.
        if(!showAlertCurriculum && sessionManager.isLogged()){
            if (sessionManager.getUser()?.cvCompleted != true) {
                menuView?.showAlert(alertCallback, Messages.CURRICULUM_INCOMPLETE)
                firebaseAnalyticsManager.sendCurriculumAlertView()
                menuView?.setAlertCurriculum()
            }
        }
    }

    override fun setMarketingCloudData() {
        MarketingCloudService.setData(sessionManager.getUser())
    }
}
