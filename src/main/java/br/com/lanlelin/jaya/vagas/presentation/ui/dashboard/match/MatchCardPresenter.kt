/*
 * Loads the dashboard match card and keeps the view, the cached card and the daily analytics flags
 * in step. onTakeView must run first: it stores the view and builds a RecommendationsSubscriber
 * whose callbacks lead back into the three handle methods. getMatchCard starts the request on the
 * IO dispatcher inside a scope owned by the presenter. A success saves the card under "MatchData"
 * and draws it, a 404 clears the cache, and any failure hides the card. isCardUpdating is shared
 * between the request coroutine and hasNeedUpdateMatch, which reports false while it is set.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.match

import android.content.SharedPreferences

import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.datasource.model.MatchCard
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.recommendations.MatchCardResponse
import br.com.lanlelin.jaya.vagas.domain.subscribers.RecommendationsSubscriber
import br.com.lanlelin.jaya.vagas.domain.usingcases.MatchCardUseCase
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.MenuFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MatchCardPresenter(
	private val matchCardUseCase: MatchCardUseCase,
    private val sharedPreferences: SharedPreferences
) : SessionPresenter() {

	private var cardView: IMatchCardView? = null
	private lateinit var matchCardSubscriber: RecommendationsSubscriber
	var matchData: MatchCard? = null
	@Volatile
	private var isCardUpdating = false

	/**
	 * SupervisorJob stops one failed child from cancelling its siblings; once detachView cancels
	 * this scope, later launches in it do not run.
	 */
	private val presenterScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

	fun onTakeView(view: IBaseView, menuFragment: MenuFragment) {
		super.onTakeView(view)
		cardView = view as IMatchCardView
		buildNewSubscriber(menuFragment)
	}

	override fun detachView() {
		cardView = null
		presenterScope.cancel()
		super.detachView()
	}

	/**
	 * The persisted copy and the in-memory field receive the same value, including null.
	 */
	private fun saveMatchData(matchData: MatchCard?) {
		persistence.save("MatchData", matchData)
		this.matchData = matchData
	}

	private fun buildNewSubscriber(menuFragment: MenuFragment) {
		matchCardSubscriber = RecommendationsSubscriber(
			cardView as IBaseView,
			context,
			menuFragment,
			this,
			this.sessionManager,
			matchCardUseCase,
			this::handleSuccessResponse,
			this::handleFailedResponse,
			this::handleError
		)
	}

	private fun handleSuccessResponse(matchCardResponse: MatchCardResponse) {
		saveMatchData(matchCardResponse.matchData)
		hasNeedSendEventMatchBuild(matchCardResponse.matchData.job.id)
		cardView?.buildMatchCard(matchCardResponse.matchData)
		cardView?.hideMatchCardLoading()
		isCardUpdating = false
	}

	/**
	 * A 404 drops the cached card as well as hiding it; any other code is logged, and the cached
	 * card stays.
	 */
	private fun handleFailedResponse(errorBody: ErrorBody) {
		when (errorBody.statusCode) {
			404 -> {
				saveMatchData(matchData = null)
				cardView?.hideMatchCard()
			}
			else -> {
				VagasLog.e(
					"MatchCardPresenter handleFailedResponse: " +
						"${errorBody.statusCode} - " +
						errorBody.errorDescription
				)
				cardView?.hideMatchCard()
			}
		}

		cardView?.hideMatchCard()
		isCardUpdating = false
	}

	private fun handleError(error: Throwable) {
		// The throwable's hash code is passed as the status code, so unless it happens to equal
		// 404 the else branch runs and the cached card is kept.
		handleFailedResponse(ErrorBody(error.hashCode(), error.message ?: ""))
		VagasLog.e(
			"MatchCardPresenter onError: " + error.hashCode()
					+ ": " + error.cause
					+ " - " + error.message
		)
		isCardUpdating = false
	}

	fun getMatchCard() {
		// The subscriber must have been built by onTakeView before any request
		if (!::matchCardSubscriber.isInitialized) {
			throw UninitializedPropertyAccessException("lateinit property matchCardSubscriber has not been initialized")
		}
		// Without a connection, nothing is shown and no request is made.
		if (netConnection.isThereInternetConnection()) {
			cardView?.showMatchCardLoading()
			presenterScope.launch(Dispatchers.IO) {
				isCardUpdating = true
				// The request runs only when a user is in session; either way, the flag is then
				// lowered and the loader hidden.
				if (sessionManager.getUser() != null) matchCardSubscriber.callSubscriber()
				isCardUpdating = false
				cardView?.hideMatchCardLoading()
			}
		}
	}

	fun getMatchCardIfNeeded() {
		val recommendations = VagasApplication.recommendationNotifyerHandler.list
		if (recommendations.isNotEmpty()) {
			val jobID = recommendations[0].id
			// A cached card whose job id differs from the first recommendation's id starts a
			// fetch; if they match, no request is made. An empty list hides the card.
			if ((matchData?.job?.id ?: 0) != jobID) getMatchCard()
		} else cardView?.hideMatchCard()
	}

	/**
	 * True when no load is running and the cache is empty or its timeStamp differs from today's
	 * date string, so a card stamped on an earlier day gets refreshed.
	 */
	fun hasNeedUpdateMatch(): Boolean {
		return !isCardUpdating && (VagasUtils.getDateStrNow() != matchData?.timeStamp
			|| matchData == null)
	}

	/**
	 * Today's date string is stored after sending, so the build event goes out at most once per
	 * date; the "" default lets the first call send.
	 */
	private fun hasNeedSendEventMatchBuild(jobID: String) {
		if (sharedPreferences.getString("matchBuildEventAlreadySubmitted", "")
			!= VagasUtils.getDateStrNow()
		) {
			firebaseAnalyticsManager.sendBuildMatchByDay(jobID)

			sharedPreferences.edit()
				.putString("matchBuildEventAlreadySubmitted", VagasUtils.getDateStrNow())
				.apply()
		}
	}

    /**
     * Applies the same once-per-date gate as the build event, under its own key, to opening the
     * card.
     */
    fun hasNeedSendEventMatchOpen(jobId: String) {
        if (sharedPreferences.getString("matchOpenEventAlreadySubmitted", "")
            != VagasUtils.getDateStrNow()
        ) {
            firebaseAnalyticsManager.sendSeeMatchByDay(jobId)

            sharedPreferences.edit()
                .putString("matchOpenEventAlreadySubmitted", VagasUtils.getDateStrNow())
                .apply()
        }
    }
}
