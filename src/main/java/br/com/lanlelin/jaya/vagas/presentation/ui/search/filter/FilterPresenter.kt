/*
 * Keeps the filter view between onTakeView and detachView and compares two selections by id.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

import br.com.lanlelin.jaya.vagas.datasource.model.FilterType
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView

/**
 * Sends one analytics event for each hiring type the user newly selected in the filter.
 */
class FilterPresenter : BasePresenter(), IFilter.Presenter {

    private var filterView: IFilter.View? = null

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // Throws if the view does not implement IFilter.View.
        filterView = view as IFilter.View
    }

    override fun detachView() {
        filterView = null
        super.detachView()
    }

    override fun checkIfHasHiringTypesEventToSend(selected: List<FilterType>, previous: List<FilterType>) {
        // Only new ids count: previous [1,2] and selected [2,3] send one event, for 3. Nothing is
        // sent once the view is detached.
        selected.filter { type -> previous.none { it.id == type.id } }
            .forEach { filterView?.sendHiringTypeToAnalytics(it.value) }
    }
}
