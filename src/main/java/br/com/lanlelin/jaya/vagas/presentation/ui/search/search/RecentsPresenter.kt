/*
 * Loads, saves and clears recent searches for the recents screen. Database work runs as Runnables
 * on a DbWorkerThread, and the results go back to the main thread through a Handler. onTakeView
 * must run before the other calls, because it stores the view and starts the worker thread they
 * use. A logged-in user whose preference flag is unset gets a remote fetch instead of the local
 * list; on success the subscriber sets the flag, stores the response and reloads from the
 * database, and on failure it clears the flag so the next load fetches again.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import br.com.lanlelin.jaya.remote.DbWorkerThread
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetRecentSearchRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.RecentSearchResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.RecentsSearchsUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RecentsPresenter(private val recentsSearchsUseCase: RecentsSearchsUseCase,
                       private val sharedPreferences: SharedPreferences) : SessionPresenter(), IRecents.Presenter {
    /**
     * This field is lateinit, so reading isAlive in getRecentsSearchs,
     * storeRecentsSearchsInDatabase or saveRecentSearch before onTakeView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDbWorkerThread: DbWorkerThread
    private var recentsSubscriber: GetRecentsSearchsResponseSubscriber? = null
    private var view: IRecents.View? = null
    /**
     * Holds the list last posted to the view and is read by thereAreRecentSearches. It is null
     * before any load finishes and after a reset.
     */
    private var recentsList : MutableList<RecentSearch>? = null
    private val mUiHandler = Handler(Looper.getMainLooper())

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        this.view = view as IRecents.View
        startWorkerThreadDatabase()
    }

    override fun detachView() {
        if (recentsSubscriber != null && recentsSubscriber?.isDisposed?.not() == true) {
            recentsSubscriber!!.dispose()
        }
        // The isInitialized check avoids that exception when the view detaches before onTakeView
        // has run.
        if (::mDbWorkerThread.isInitialized) mDbWorkerThread.quit()
        view = null
        super.detachView()
    }

    /**
     * A new thread object is made each time, because a Thread that has ended cannot be started
     * again.
     */
    private fun startWorkerThreadDatabase() {
        mDbWorkerThread = DbWorkerThread("dbWorkerThread")
        mDbWorkerThread.start()
    }

    override fun getRecentsSearchs(isStateSaved : Boolean) {
        if (!mDbWorkerThread.isAlive) startWorkerThreadDatabase()


        val task = Runnable {

            val list: MutableList<RecentSearch> = recentsSearchsUseCase.getRecentsSearchs()

            // A logged user fetches the remote history once, until the flag is reset
            if (sessionManager.isLogged() && sharedPreferences.getBoolean(RECENTS_SEARCHS_FROM_API,false) != true) {
                // In this branch the list just read from the database is dropped, and the view is
                // filled only after the remote result has been stored.
                getRecentsSearchsFromAPI()
            } else {
                // Posting to the main looper means the view and recentsList are only touched on
                // the UI thread.
                mUiHandler.post {
                    recentsList = list
                    if (list.isNotEmpty()) {
                        view?.buildRecentsList(list , isStateSaved)
                    }
                }
            }
        }

        mDbWorkerThread.postTask(task)
    }

    /**
     * The same subscriber is reused until it is disposed, and then a fresh one is created.
     */
    private fun getRecentsSubscriber(): GetRecentsSearchsResponseSubscriber {
        if (recentsSubscriber == null || recentsSubscriber?.isDisposed == true) {
            recentsSubscriber = GetRecentsSearchsResponseSubscriber()
        }

        return recentsSubscriber!!
    }

    /**
     * The response type is Any, so onSuccess sorts it by class, and any type other than these two
     * is ignored.
     */
    open inner class GetRecentsSearchsResponseSubscriber
        : DefaultNewSingleObserver<Any>(view, this@RecentsPresenter, null) {

        override fun onSuccess (response : Any) {

            if (response is RecentSearchResponse) {
                handleSuccessResponse(response)
            } else if (response is ErrorBody) {
                handleFailedResponse(response)
            }
        }

        private fun handleSuccessResponse(recentsResponse: RecentSearchResponse) {
            // Setting the flag makes later loads read only the database.
            sharedPreferences.edit().putBoolean(RECENTS_SEARCHS_FROM_API, true).apply()
            storeRecentsSearchsInDatabase(recentsResponse)
        }

        override fun handleFailedResponse(errorBody: ErrorBody) {
            sharedPreferences.edit().putBoolean(RECENTS_SEARCHS_FROM_API, false).apply()
        }
    }


    private fun getRecentsSearchsFromAPI() {
        addNewSingleDisposable(recentsSearchsUseCase.getRecentsSearchsFromAPI(
                GetRecentSearchRequest(sessionManager.getTokenAuthorization())), this::getRecentsSubscriber)
    }

    private fun storeRecentsSearchsInDatabase(recentsResponse: RecentSearchResponse) {

        if (!mDbWorkerThread.isAlive) startWorkerThreadDatabase()

        val task = Runnable {

            recentsSearchsUseCase.saveAllRecentsSearchs(recentsResponse)

            // The list is read back from the database after saving instead of being built from the
            // response.
            val list = recentsSearchsUseCase.getRecentsSearchs()

            if (list.isNotEmpty()) {
                mUiHandler.post {
                    recentsList = list
                    if (list.isNotEmpty()) {
                        view?.buildRecentsList(list)
                    }
                }
            }
        }

        mDbWorkerThread.postTask(task)
    }

    override fun resetRecentsSearchs() {
        // Deletion runs in an IO coroutine rather than on the worker thread, so it is not ordered
        // with tasks queued there.
        GlobalScope.launch(Dispatchers.IO) {
            recentsSearchsUseCase.deleteAllRecentsSearchs()
        }

        // Clearing the flag makes the next load for a logged-in user fetch from the API again.
        sharedPreferences.edit().putBoolean(RECENTS_SEARCHS_FROM_API, false).apply()
        recentsList = null
    }

    override fun saveRecentSearch(recentSearch: RecentSearch) {

        if (!mDbWorkerThread.isAlive) startWorkerThreadDatabase()

        val task = Runnable {
            recentsSearchsUseCase.saveRecentSearch(recentSearch)

            // This writes the key "recentsSearchsSent", not RECENTS_SEARCHS_FROM_API.
            sharedPreferences.edit().putBoolean("recentsSearchsSent", false).apply()
        }

        mDbWorkerThread.postTask(task)
    }

    override fun thereAreRecentSearches() : Boolean {
        return if (recentsList != null) {
            recentsList!!.size > 0
        } else {
            false
        }
    }

    companion object {
        const val RECENTS_SEARCHS_FROM_API = "recentsSearchsFromAPI"
    }
}
