package br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local

import android.content.Context
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView

/**
 * The place field of the search: suggestions, states and cities from the API, and the messages
 * shown while they load.
 */
interface ILocal {
    interface View : IBaseView {
        fun updateLocalList()
        fun onItemClickLocal(newLocal: LocalViewData)
        fun showWaitMessage()
        fun showErrorMessage()
        fun showNonContentMessage()
        fun showFilterResults()
    }

    interface ActivityView : IBaseView

    interface Presenter {
        fun onTakeActivityView(view: ActivityView)
        fun searchLocal(localStr: String)
        fun resetLocalSearch()
        fun bringSuggestions(context: Context)
        fun saveLocal(local: LocalViewData?)
        fun retrieveLocal(): LocalViewData?
    }
}
