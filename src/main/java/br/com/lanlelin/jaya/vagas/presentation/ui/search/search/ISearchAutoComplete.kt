/*
 * The contract for the search tab. The presenter looks up roles in the local database for the
 * typed text and builds the Filter from place and role. The view shows the matching roles and
 * reacts to a tapped role or recent search.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search

import android.content.Context
import br.com.lanlelin.jaya.vagas.datasource.database.Role.Role
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView

/**
 * The search tab: role suggestions, recent searches and the filter they make.
 */
interface ISearchAutoComplete {
    interface View : IBaseView {
        fun updateRoleList(roles: Set<Role>)
        fun onItemClickRole(role: Role)
        fun onItemClickRecent(recent: RecentSearch)
    }

    interface Presenter {
        fun startWorkerThreadDatabase()
        fun getFilter(context: Context?, local: String?, role: String): Filter
        fun searchRolesFromDatabase(input: String)
    }
}
