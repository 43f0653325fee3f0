/*
 * Presenter for the application status screen. getHistoricStatus shows loading and calls the use
 * case with the session token and the id. A HistoricStatusResponse has its job, events and similar
 * jobs cached before the view updates. An ErrorBody or a thrown error shows the empty view
 * instead. createUpdateSimilarJobObserver listens on the RxBus for JOB_APPLICATION_SUCCESS; when
 * the applied job is a cached similar job, it flags it and tells the view its position. The bus
 * subscription lasts until detachView, while detach only drops the view reference.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status

import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.EventStatus
import br.com.lanlelin.jaya.vagas.domain.responseModels.HistoricStatusResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.HistoricStatusUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import io.reactivex.disposables.Disposable
import org.koin.java.KoinJavaComponent

/**
 * Loads one application's status timeline and similar jobs, and marks a similar job as applied
 * when the user applies to it.
 */
class HistoricStatusPresenter(private val historicStatusUseCase: HistoricStatusUseCase) : SessionPresenter() {

    /**
     * Resolved lazily from Koin on first use.
     */
    private val rxBusPresenter: RxBusPresenter by KoinJavaComponent.inject(RxBusPresenter::class.java)
    private var statusView: IHistoricStatus.View? = null
    /**
     * Non-null while a bus subscription is active, and used to avoid subscribing twice.
     */
    private var similarJobBus: Disposable? = null

    var statusList: List<EventStatus> = ArrayList()
    var similarJobs: List<Job> = ArrayList()
    var currentJob: Job? = null
    /**
     * Set to true by a successful load. Nothing in this presenter sets it back to false.
     */
    var hasHistoricStatus = false

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // The cast throws ClassCastException if the view does not implement IHistoricStatus.View.
        statusView = view as IHistoricStatus.View
    }

    override fun detachView() {
        // Disposing and nulling the subscription lets createUpdateSimilarJobObserver subscribe
        // again for the next view.
        similarJobBus?.dispose()
        similarJobBus = null
        super.detachView()
    }

    fun detach() {
        // Clears only the view reference. The cached lists and any bus subscription stay as they
        // are.
        statusView = null
    }

    fun createUpdateSimilarJobObserver() {
        // Returning early keeps repeated calls to a single subscription.
        if (similarJobBus != null) return
        similarJobBus = rxBusPresenter.executeRxBusObserver { busObserverData ->
            if (busObserverData.type == ObserverTypes.JOB_APPLICATION_SUCCESS) {
                // The payload is compared as a string with the job id: payload 123 matches a job
                // whose id is "123". indexOfFirst gives -1 when no similar job matches.
                val position = similarJobs.indexOfFirst { it.id == busObserverData.data.toString() }
                // apply changes the cached Job in place, so similarJobs keeps the candidated flag
                // as well.
                if (position != -1) statusView?.updateSimilarJobs(similarJobs[position].apply { isCandidated = true }, position)
            }
        }
    }

    fun getHistoricStatus(jobApplicationId: Int?) {
        statusView?.showLoading()
        // A null id is sent as 0.
        addNewSingleDisposable(historicStatusUseCase.getHistoricStatus(sessionManager.getTokenAuthorization(), jobApplicationId ?: 0)) {
            object : DefaultNewSingleObserver<Any>(statusView, this@HistoricStatusPresenter, null) {
                override fun onSuccess(response: Any) {
                    statusView?.hideLoading()
                    when (response) {
                        is HistoricStatusResponse -> {
                            currentJob = response.job
                            // ArrayList copies keep the cached lists separate from the response's
                            // own lists.
                            statusList = ArrayList(response.eventsStatus)
                            similarJobs = ArrayList(response.similarJobs)
                            hasHistoricStatus = true
                            statusView?.hideEmptyView()
                            statusView?.updateView(response)
                        }
                        is ErrorBody -> {
                            // An ErrorBody arrives as a successful emission, so the failure is
                            // handled here and not in onError.
                            statusView?.showEmptyView()
                            handleFailedResponse(response)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    statusView?.hideLoading()
                    statusView?.showEmptyView()
                    // The base observer's error handling runs after the view has been reset.
                    super.onError(e)
                }
            }
        }
    }
}
