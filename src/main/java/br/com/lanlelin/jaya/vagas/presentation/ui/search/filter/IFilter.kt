/*
 * The presenter finds the newly picked hiring types, and the view sends each one to analytics.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsEvent
import br.com.lanlelin.jaya.vagas.datasource.model.FilterType
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView

interface IFilter {
    interface View : IBaseView {
        /**
         * FilterPresenter ignores the returned event; only the call itself matters.
         */
        fun sendHiringTypeToAnalytics(hiringType: String?): AnalyticsEvent?
    }

    interface Presenter {
        fun checkIfHasHiringTypesEventToSend(selected: List<FilterType>, previous: List<FilterType>)
    }
}
