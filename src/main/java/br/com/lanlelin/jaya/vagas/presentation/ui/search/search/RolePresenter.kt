/*
 * Fetches the role list from the API only when the local store is empty and no download has been
 * recorded in the last day, then saves it off the main thread. verifyData posts that check to a
 * DbWorkerThread, and the request is subscribed through GetRoleResponseSubscriber. On success the
 * download time goes into SharedPreferences and the roles are inserted on the worker thread. After
 * the insert, a ROLE_SAVED_IN_DATABASE event is sent on the RxBus from the main thread. An
 * ErrorBody resets the stored time to -1, and detachView stops the worker thread.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import br.com.lanlelin.jaya.remote.DbWorkerThread
import br.com.lanlelin.jaya.vagas.datasource.database.Role.Role
import br.com.lanlelin.jaya.vagas.datasource.model.BusObserverData
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetRoleRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.RolesResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.RoleUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.RxBus
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.session.ISession
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import java.util.Date
import java.util.concurrent.TimeUnit

class RolePresenter(private val roleUseCase: RoleUseCase,
                    private val savedRolesInDatabaseObserver: RxBus,
                    private val sharedPreferences : SharedPreferences)
    : SessionPresenter (), IRole.Presenter {

    companion object {
        /**
         * SharedPreferences key for the millisecond time of the last successful download, or -1
         * when there is none. SearchAutoCompletePresenter reads the same key.
         */
        const val UPDATE_DATE_ROLES_ID = "updateDateRolesId"
    }

    private lateinit var mDbWorkerThread: DbWorkerThread
    /**
     * Main-looper handler used to bring work back from the worker thread.
     */
    private val mUiHandler = Handler(Looper.getMainLooper())

    private var sessionView: ISession.View? = null

    private var roleSubscriber: GetRoleResponseSubscriber? = null

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // The cast throws ClassCastException if the view does not implement ISession.View. The
        // subscriber uses this reference.
        sessionView = view as ISession.View
    }

    override fun detachView() {
        // The thread is only created on demand, so it may never have been set.
        if (::mDbWorkerThread.isInitialized) mDbWorkerThread.quit()

        sessionView = null
        super.detachView()
    }

    override fun verifyData() {
        // Reading the lateinit field needs startWorkerThreadDatabase to have run once before. A
        // thread that has quit is replaced with a new one.
        if (!mDbWorkerThread.isAlive) startWorkerThreadDatabase()

        val task = Runnable {
            // The emptiness check and the request setup both run on the worker thread, not the
            // caller's.
            if (roleUseCase.repositoryIsEmpty()) getRolesFromAPI()
        }

        mDbWorkerThread.postTask(task)
    }

    override fun startWorkerThreadDatabase() {
        mDbWorkerThread = DbWorkerThread("dbWorkerThread")
        mDbWorkerThread.start()
    }

    private fun getRolesFromAPI() {
        if (checkIfRolesNeedUpdating()) {
            // The request carries the session token, and the observer comes from
            // getRoleSubscriber.
            addNewSingleDisposable(roleUseCase.getRoles(GetRoleRequest(sessionManager.getToken())), ::getRoleSubscriber)
        }
    }

    private fun getRoleSubscriber(): GetRoleResponseSubscriber {
        // One subscriber is reused until it is disposed, then a fresh one is made.
        if (this.roleSubscriber == null || this.roleSubscriber?.isDisposed() == true) {
            this.roleSubscriber = GetRoleResponseSubscriber()
        }
        return this.roleSubscriber!!
    }

    private fun checkIfRolesNeedUpdating(): Boolean {
        // The -1 default means no download has been recorded yet or the last one failed.
        val oldDate: Long = sharedPreferences.getLong(UPDATE_DATE_ROLES_ID, -1)
        val currentDate: Long = Date().time

        //analisar se a diferença entre a ultima atualização e hoje é maior que 24h
        return if (oldDate == -1L) {
            return true
        } else TimeUnit.DAYS.convert( (currentDate - oldDate), TimeUnit.MILLISECONDS) >= 1
    }


    open inner class GetRoleResponseSubscriber()
        : DefaultNewSingleObserver<Any>(sessionView, this@RolePresenter, null) {

        override fun onSuccess(response: Any) {
            // The response is typed Any, and anything that is neither type is ignored.
            if (response is RolesResponse) handleSuccessResponse(response)
            else if (response is ErrorBody) handleFailedResponse(response)
        }

        private fun handleSuccessResponse(rolesResponse: RolesResponse) = with(this@RolePresenter) {
            // Written before the insert, and apply() saves in the background.
            sharedPreferences.edit().putLong(UPDATE_DATE_ROLES_ID, Date().time).apply()

            storeRolesInDatabase(rolesResponse.roles)
        }

        override fun handleFailedResponse(errorBody: ErrorBody) {
            // Resetting to -1 makes the next check fetch again and makes
            // SearchAutoCompletePresenter skip its database search.
            sharedPreferences.edit().putLong(UPDATE_DATE_ROLES_ID, -1L).apply()
        }
    }

    private fun storeRolesInDatabase(roles: List<Role>?) {
        if (!mDbWorkerThread.isAlive) startWorkerThreadDatabase()

        // Null or empty lists store nothing and send no event.
        if (!roles.isNullOrEmpty()) {
            val task = Runnable {
                roleUseCase.addRolesInDatabase(roles)

                // Posted only after the insert returns, so listeners that query the database see
                // the new roles.
                mUiHandler.post {
                    savedRolesInDatabaseObserver.send(BusObserverData(ObserverTypes.ROLE_SAVED_IN_DATABASE, null))
                }
            }

            mDbWorkerThread.postTask(task)
        }
    }


}
