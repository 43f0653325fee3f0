/*
 * Drives the recommendations screen by reading the job list kept by the application's
 * recommendation handler and telling the attached fragment whether to reload its list, show an
 * empty state or show an error. onTakeView stores the fragment and builds a
 * RecommendationsSubscriber whose three callbacks turn request outcomes into view calls, so it
 * must run before getRecommendations, which otherwise touches an uninitialized lateinit.
 * getRecommendations skips the request when the shared list already has items and no rebase is
 * asked for. detachView clears the view, so callbacks that arrive later find null and change
 * nothing on screen.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.recommendations

import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.recommendations.MatchCardResponse
import br.com.lanlelin.jaya.vagas.domain.subscribers.RecommendationsSubscriber
import br.com.lanlelin.jaya.vagas.domain.usingcases.MatchCardUseCase
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog

class MyRecommendationsPresenter(
    private val matchUseCase: MatchCardUseCase,
) : SessionPresenter(), MyRecommendationsInterface.Presenter {
    /**
     * Built in buildSubscriber; reading it before onTakeView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var subscriber: RecommendationsSubscriber
    private var view: MyRecommendationsInterface.Fragment? = null
    /**
     * Reassigned from the handler's list in init, at the start of each getRecommendations call and
     * after each successful request.
     */
    var recommendationsList: MutableList<Job> = mutableListOf()

    init {
        recommendationsList =
            VagasApplication.recommendationNotifyerHandler.list
        VagasLog.d("RecPresenter getRecommendations intial size: ${recommendationsList.size}")
    }

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // The cast throws if the view is not a MyRecommendationsInterface.Fragment; once it
        // succeeds the view is non-null, so buildSubscriber does create the subscriber.
        this.view = view as MyRecommendationsInterface.Fragment
        buildSubscriber()
    }

    override fun detachView() {
        view = null
        super.detachView()
    }



    override fun getRecommendations(rebase: Boolean) {
       recommendationsList =
            VagasApplication.recommendationNotifyerHandler.list

        // Example: with 3 cached jobs and rebase false only the list is redrawn; with 0 jobs, or
        // with rebase true, the subscriber sends the request.
        if (recommendationsList.isEmpty().not() && !rebase ){
            view?.reloadRecycleData()
            return
        }
        subscriber.callSubscriber()
    }

    private fun buildSubscriber(){
        view?.let {
            subscriber = RecommendationsSubscriber(
                view = it,
                context = context,
                presenter = this,
                sessionManager = sessionManager,
                matchCardUseCase = matchUseCase,
                onSuccessCallback = {response: MatchCardResponse ->
                    recommendationsList = VagasApplication.recommendationNotifyerHandler.list
                    VagasLog.d("RecPresenter getRecommendations new size: ${recommendationsList.size}")
                    when(recommendationsList.isEmpty()){
                        true -> {
                            VagasLog.d("RecPresenter getRecommendations empty list")
                            view?.run {
                                showEmptyView()
                            }
                        }
                        else -> {
                            VagasLog.d("RecPresenter getRecommendations not empty list")
                            view?.run {
                                reloadRecycleData()
                            }
                        }
                    }
                },
                onFailedCallback = { errorBody: ErrorBody ->
                    when(errorBody.statusCode){
                        // A 404 status is shown as the empty state, the same as a successful empty
                        // list; any other failed status gets the error view.
                        404->{
                            view?.run {
                                showEmptyView()
                            }
                        }
                        else -> {
                            view?.run {
                                showErrorView()
                            }
                        }
                    }
                },
                onErrorCallback = {
                    VagasLog.e("MyRecoomendationPresenter onError: ${it.hashCode()}: ${it.cause} - ${it.message}")
                    view?.run {
                        showErrorView()
                    }
                },
            )
        }
    }
}
