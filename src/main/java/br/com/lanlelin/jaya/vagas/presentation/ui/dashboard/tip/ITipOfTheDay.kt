/*
 * View and presenter contract for the tip card. The presenter loads the tip and hands the view a
 * photo URL, title and reading time as text.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip

import br.com.lanlelin.jaya.vagas.domain.responseModels.TipOfTheDayResponse
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView

/**
 * The tip-of-the-day card.
 */
interface ITipOfTheDay {
    interface View : IBaseView {
        fun showLoading()
        fun hideLoading()
        fun updateTipOfTheDay(photoUrl: String, title: String, readingTime: String)
    }

    interface Presenter {
        fun getTipOfTheDay()
        /**
         * The result is nullable, so callers must handle having no tip.
         */
        fun getSavedTip(): TipOfTheDayResponse?
    }
}
