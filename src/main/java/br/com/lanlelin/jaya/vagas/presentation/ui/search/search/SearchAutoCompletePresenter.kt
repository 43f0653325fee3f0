/*
 * Supports the search screen in two ways. It builds the Filter for a search from the typed role
 * and place, and it looks up matching roles in the local database for autocomplete. When the place
 * text matches a known local suggestion, that suggestion's filters replace the free-text place.
 * Database lookups run on a DbWorkerThread only after RolePresenter has recorded a download, and
 * non-empty results reach the view through updateRoleList on the main thread.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import br.com.lanlelin.jaya.remote.DbWorkerThread
import br.com.lanlelin.jaya.vagas.datasource.database.Role.Role
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.domain.usingcases.RoleUseCase
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.LocalAutoCompleteSuggestions
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import io.reactivex.disposables.Disposable
import org.koin.java.KoinJavaComponent

class SearchAutoCompletePresenter(private val roleUseCase: RoleUseCase,
                                  private val sharedPreferences : SharedPreferences)
    : SessionPresenter(), ISearchAutoComplete.Presenter {

    private lateinit var mDbWorkerThread: DbWorkerThread
    private var view: ISearchAutoComplete.View? = null
    /**
     * Resolved from Koin on first access.
     */
    val rxBusPresenter : RxBusPresenter by KoinJavaComponent.inject(RxBusPresenter::class.java)
    /**
     * Disposed in detachView.
     */
    private var updateLocalItemsBus : Disposable? = null
    private val mUiHandler = Handler(Looper.getMainLooper())

    /**
     * Holds the last non-empty lookup result.
     */
    private var roles: List<Role> = listOf()

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        this.view = view as ISearchAutoComplete.View

    }

    override fun detachView() {
        if (::mDbWorkerThread.isInitialized) mDbWorkerThread.quit()
        updateLocalItemsBus?.dispose()

        view = null
        super.detachView()
    }

    override fun startWorkerThreadDatabase() {
        mDbWorkerThread = DbWorkerThread("dbWorkerThread")
        mDbWorkerThread.start()
    }

    /**
     * A null context gives an empty Filter. If local is a suggestion value, the Filter gets the
     * role and that suggestion's locals. Otherwise it gets the role and local as place.
     */
    override fun getFilter(context: Context?, local: String?, role: String): Filter {
        return if (context != null) {
            // The suggestion lookups need a Context to run.
            val isASuggestionValue = local != null && LocalAutoCompleteSuggestions.isASuggestionValue(local, context)
            Filter().apply {
                if (isASuggestionValue) {
                    val suggestion = if (local != null) LocalAutoCompleteSuggestions.getSuggestionByValue(local, context) else null
                    input = role
                    locals = LocalAutoCompleteSuggestions.getFilters(context, suggestion!!)
                }
                else {
                    input = role
                    if (local != null) place = local
                }
            }
        } else {
            Filter()
        }
    }

    override fun searchRolesFromDatabase(input: String) {
        // When no download is recorded, the search is skipped and the view keeps its current list.
        val oldDate: Long = sharedPreferences.getLong(RolePresenter.UPDATE_DATE_ROLES_ID, -1)

        if (oldDate != -1L) {
            // The same lateinit precondition applies here, and a quit thread is recreated.
            if (!mDbWorkerThread.isAlive) startWorkerThreadDatabase()

            val task = Runnable {
                val rolesResponse = roleUseCase.searchInDatabase(input)

                mUiHandler.post {
                    // Empty results leave both roles and the view unchanged, so the earlier
                    // suggestions stay on screen.
                    if (rolesResponse.isNotEmpty()) {
                        roles = rolesResponse
                        view?.updateRoleList(rolesResponse.toSet())
                    }
                }
            }

            mDbWorkerThread.postTask(task)
        }
    }

}
