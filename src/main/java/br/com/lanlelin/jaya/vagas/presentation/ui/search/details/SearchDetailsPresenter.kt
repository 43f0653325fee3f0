/*
 * Presenter for the job details screen: it loads a job either as a regular vacancy or as a
 * recommendation, merges the result into one mutable JobDetails it holds, and submits the user's
 * application for that job. The job's origin is first set from the list item, then a details
 * request fills the rest, and the stored flag chooses which use case runs. A subscription on the
 * shared Rx bus listens for application-success events and marks both the job and its matching
 * similar card as applied. Requests stop early with an alert when there is no connection or the
 * session token is empty.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.details

import android.graphics.drawable.Drawable

import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.JobApplicationAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.SearchDetailsAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.ErrorCustomElementConverter
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.JobCustomElementConverter
import br.com.lanlelin.jaya.vagas.datasource.model.BusObserverData
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationBody
import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationError
import br.com.lanlelin.jaya.vagas.datasource.model.JobDetails
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetJobApplicationRequest
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetJobDetailsRequest
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetRecommendationDetailsRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.JobApplicationResponse
import br.com.lanlelin.jaya.vagas.domain.responseModels.JobDetailsResponse
import br.com.lanlelin.jaya.vagas.domain.responseModels.recommendations.details.RecommendationDetailsResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.JobApplicationErrorBody
import br.com.lanlelin.jaya.vagas.domain.usingcases.JobApplicationUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.JobDetailsUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.RecommendationDetailsUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JobApplicationMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JobApplicationResultsViewModel
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

/**
 * Takes three use cases for loading and applying, plus a results view model that is a var because
 * each coded application error replaces it.
 */
class SearchDetailsPresenter(
    private val jobDetailsUseCase: JobDetailsUseCase,
    private val recommendationDetailsUseCase: RecommendationDetailsUseCase,
    private val jobApplicationUseCase: JobApplicationUseCase,
    var jobApplicationViewModel : JobApplicationResultsViewModel
) : SessionPresenter(), ISearchDetails.Presenter{

    /**
     * Set only when an application fails with coded errors, from JobApplicationsHelper; it is then
     * passed to the view with the message text.
     */
    var jobAplicationType:JobApplicationMessages? = null
    /**
     * One instance kept for the presenter's lifetime and filled in place by setJobSourceDetails
     * and updateJobDetails, so the source and flags set from the list survive a details load.
     */
    var jobDetails: JobDetails =
        JobDetails()

    /**
     * Resolved through Koin on first access, so the bus is looked up only when onTakeView
     * subscribes.
     */
    private val rxBusPresenter: RxBusPresenter by KoinJavaComponent.inject(RxBusPresenter::class.java)
    private var view: ISearchDetails.View? = null
    /**
     * The three request subscribers are created on demand and reused while not disposed; a
     * disposed one is replaced before the next request.
     */
    private var jobDetailsSubscriber: JobDetailsSubscriber? = null
    private var recommendationDetailsSubscriber: RecommendationDetailsSubscriber? = null
    private var jobApplicationSubscriber: JobApplicationSubscriber? = null
    /**
     * Bus subscription that outlives detachView and is disposed only in detach.
     */
    private var jobApplicationObserver: Disposable? = null
    /**
     * Logo drawable kept here so the view can read it back through getCompanyLogo.
     */
    private var companyLogo: Drawable? = null
    val searchDetailsAnalyticsEvents: SearchDetailsAnalyticsEvents by KoinJavaComponent.inject(SearchDetailsAnalyticsEvents::class.java)
    private val jobApplicationAnalyticsEvents: JobApplicationAnalyticsEvents by KoinJavaComponent.inject(
        JobApplicationAnalyticsEvents::class.java
    )

    /**
     * The cast throws ClassCastException for any view that is not an ISearchDetails.View; the bus
     * subscription starts after the view is stored so its events can reach the view.
     */
    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        this.view = view as ISearchDetails.View
        createObservableJobApplication()
    }

    /**
     * Cancels in-flight requests and hides loading, but keeps the view reference and the bus
     * subscription so a later request can still update the screen.
     */
    override fun detachView() {
        this.view?.hideLoading()
        this.jobDetailsSubscriber?.dispose()
        this.recommendationDetailsSubscriber?.dispose()
        this.jobApplicationSubscriber?.dispose()
    }

    /**
     * Full teardown: the bus subscription is disposed before the view is dropped, then the base
     * class detaches.
     */
    override fun detach() {
        jobApplicationObserver?.dispose()
        this.view = null
        super.detachView()
    }

    private fun createObservableJobApplication() {
        // Subscribes only when there is no live subscription, so calling onTakeView again does not
        // register a second bus listener.
        if (jobApplicationObserver == null || jobApplicationObserver?.isDisposed == true) {

            jobApplicationObserver = rxBusPresenter.executeRxBusObserver { observerData: BusObserverData ->
                when (observerData.type) {
                    // The event data is the applied job's id; the similar card is updated first,
                    // then the main job is flagged and the button is rebuilt in its applied state.
                    ObserverTypes.JOB_APPLICATION_SUCCESS -> {
                        updateSimilarCard(observerData.data)
                        this.jobDetails.isCandidated = true
                        view?.buildSearchDetailsButton(true)
                    }
                    else -> {}
                }

            }
        }
    }

    /**
     * Copies each field from the response into the stored object; a null argument throws at the
     * first line because of the forced unwrap.
     */
    override fun updateJobDetails(newJobDetails: JobDetails?) {
        jobDetails.isCandidated = newJobDetails?.isCandidated!!;
        jobDetails.role = newJobDetails.role

        // Keeps a source already set from the list item; the response's source is used only when
        // none was set.
        if (jobDetails.source == null) {
            jobDetails.source = newJobDetails.source
        }
        jobDetails.local = newJobDetails.local
        // Expiration date and time remaining come from the response's getter methods rather than
        // from its raw fields.
        jobDetails.dtExpiration = newJobDetails.getCorrectExpirationDate()
        jobDetails.timeRemaining = newJobDetails.getCorrectTimeRemaining()
        jobDetails.id = newJobDetails.id
        jobDetails.similar = newJobDetails.similar
        jobDetails.city = newJobDetails.city
        jobDetails.code = newJobDetails.code
        jobDetails.company = newJobDetails.company
        jobDetails._companyDescription = newJobDetails._companyDescription
        jobDetails.hierarchy = newJobDetails.hierarchy
        jobDetails.hiringType = newJobDetails.hiringType
        jobDetails.dtCreated = newJobDetails.dtCreated
        jobDetails._jobDescription = newJobDetails._jobDescription
        jobDetails.mobile = newJobDetails.mobile
        jobDetails.confidential = newJobDetails.confidential
        jobDetails.smartVacancy = newJobDetails.smartVacancy
        jobDetails.isARecommendation = newJobDetails.isARecommendation
    }

    override fun setCompanyLogo(logo: Drawable) {
        companyLogo = logo
    }

    override fun getCompanyLogo(): Drawable? {
        return companyLogo
    }

    /**
     * Expected before getJobDetails, because isARecommendation picks the request path and pcd is
     * later passed to the recommendation converter.
     */
    override fun setJobSourceDetails(job: Job) {
        jobDetails.source = job.source
        jobDetails.smartVacancy = job.smartVacancy
        jobDetails.isARecommendation = job.isARecommendation
        jobDetails.localInfo = job.localInfo
        jobDetails.pcd = job.isPcd
    }

    /**
     * Compares each similar job's id with the event data as a string, so an id of 15 matches a
     * card whose id is "15"; every match is flagged and the view gets its position from indexOf.
     */
    private fun updateSimilarCard(id : Any?){
        if(id != null) {
            val list = jobDetails.similar
            for (similarJob in list) {
                if(similarJob.id == id.toString()){
                        similarJob.isCandidated = true
                        view?.updateItemSimilarJob(similarJob, list.indexOf(similarJob))
                    }
            }
        }
    }

    /**
     * Needs a connection and a non-empty token; otherwise an alert is shown on the main
     * dispatcher. With isARecommendation true and jobId 42, a
     * GetRecommendationDetailsRequest(token, 42) is sent and isJobClosed is not used; otherwise it
     * goes into GetJobDetailsRequest.
     */
    override fun getJobDetails(jobId: Int, isJobClosed: Boolean) {
        if (netConnection.isThereInternetConnection()) {
            val token = sessionManager.getToken()
            if (token.isNotEmpty()) {
                view?.showLoading()
                if (jobDetails.isARecommendation) {
                    if (recommendationDetailsSubscriber == null || recommendationDetailsSubscriber?.isDisposed!!) {
                        recommendationDetailsSubscriber = RecommendationDetailsSubscriber()
                    }
                    // The subscriber is handed over as a lambda, and the response types it checks
                    // are described in each subscriber below.
                    addNewSingleDisposable(
                        recommendationDetailsUseCase.getRecommendationDetails(
                            GetRecommendationDetailsRequest(token, jobId!!)
                        ), { recommendationDetailsSubscriber!! }
                    )
                } else if (!jobDetails.isARecommendation) {
                    if (jobDetailsSubscriber == null || jobDetailsSubscriber?.isDisposed!!) {
                        jobDetailsSubscriber = JobDetailsSubscriber()
                    }
                    addNewSingleDisposable(
                        jobDetailsUseCase.getJobDetails(GetJobDetailsRequest(token, jobId!!, isJobClosed)),
                        { jobDetailsSubscriber!! }
                    )
                }
            } else {
                // The alert's confirm action retries this same call with the same arguments;
                // cancel leaves the screen.
                GlobalScope.launch(Dispatchers.Main) {
                    view?.showAlert(tokenFailCallback(jobId, isJobClosed), Messages.ERROR_REQUEST_WITH_BUTTON)
                }
            }
        } else {
            // Without a connection only an alert is shown, with no retry callback.
            GlobalScope.launch(Dispatchers.Main) {
                view?.showAlert(null, Messages.ERROR_CONNECTION)
            }
        }
    }

    /**
     * Builds the alert callbacks for the token failure case, capturing jobId and isJobClosed for
     * the retry.
     */
    private fun tokenFailCallback(jobId: Int, isJobClosed : Boolean): IAlert.View{
        return object: IAlert.View{
            override fun onConfirm() {
                getJobDetails(jobId, isJobClosed)
            }

            override fun onCancel() {
                view?.goBack()
            }
        }
    }

    /**
     * Retry from a details error alert goes back through the view's getJobDetailsIfNeeded; the
     * forced unwrap throws if detach already cleared the view.
     */
    private val jobDetailsRequestListener : BaseAlertInterface.Error = object: BaseAlertInterface.Error{
        override fun onRetry() {
            view!!.getJobDetailsIfNeeded()
        }
    }

    /**
     * Retry from an application error alert runs the whole application flow again, including the
     * connection and token checks.
     */
    private val applyJobRequestListener = object: BaseAlertInterface.Error{
        override fun onRetry() {
            applyJobApplication()
        }
    }

    /**
     * Disables the apply button before the request; the subscriber's callbacks or the failure
     * branches enable it again. The user id falls back to 0 when there is no user, and the job id
     * must be non-null and parse as an Int, or the request is never built.
     */
    override fun applyJobApplication() {
        if (netConnection.isThereInternetConnection()) {
            val token = sessionManager.getToken()
            if (token.isNotEmpty()) {
                view?.showLoading()
                view?.disableJobApplicationButton()
                VagasLog.d(
                     "SearchDetailsPresenter applying job: vagaid = " + jobDetails.id
                            + " font = " + jobDetails.source
                )
                val request =
                    GetJobApplicationRequest(token, JobApplicationBody( sessionManager.getUser()?.id ?: 0,jobDetails.id!!.toInt(), jobDetails.source))
                // The subscriber is reused unless it is null or already disposed.
                if (jobApplicationSubscriber == null || jobApplicationSubscriber?.isDisposed!!) {
                    jobApplicationSubscriber = JobApplicationSubscriber()
                }
                addNewSingleDisposable(
                    jobApplicationUseCase.applyForJob(
                        request)
                ) { jobApplicationSubscriber!! }
            } else {
                // Token failure offers a retry through applyJobRequestListener and re-enables the
                // button so the user can try again.
                GlobalScope.launch(Dispatchers.Main) {
                    view?.showErrorAlert(applyJobRequestListener, AlertMessages.ERROR_REQUEST)
                    view?.enableJobApplicationButton()
                }
            }
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                view?.showAlert(null, Messages.ERROR_CONNECTION)
                view?.enableJobApplicationButton()
            }
        }
    }


    /**
     * Compares the stored id with the empty string.
     */
    override fun isJobDetailsEmpty(): Boolean {
        return jobDetails.id == ""
    }

    /**
     * The constructor arguments are evaluated when the subscriber is created, so it receives the
     * view stored at that moment and the details retry listener.
     */
    inner class JobDetailsSubscriber :
        DefaultNewSingleObserver<Any>(view, this@SearchDetailsPresenter, jobDetailsRequestListener) {

        override fun onSuccess(response: Any) {
            super.onSuccess(response)
            if (response is JobDetailsResponse) {
                // A details response with empty content is treated like an error and shows the
                // failure message instead of updating the screen.
                if (response.jobDetails.isEmptyDetails) {
                    handleFailedToShowJobDetails()
                } else {
                    handleSuccessResponse(response)
                }
            } else if (response is ErrorBody) {
                handleFailedToShowJobDetails()
            }
            // Loading is hidden and the apply button enabled on both success and failure
            // responses.
            view?.hideLoading()
            view?.enableJobApplicationButton()
        }

        /**
         * A thrown error shows the failure message, logs the cause and message, and hides loading;
         * the apply button is left as it is.
         */
        override fun onError(exception: Throwable) {
            handleFailedToShowJobDetails()
            VagasLog.e(
                "JobDetailsSubscriber - Erro: Causa do erro: " + exception.cause + " /n Mensagem: " + exception.message
            )
            view?.hideLoading()
        }

        private fun handleFailedToShowJobDetails() {
            view?.showFailedMessage()
        }

        /**
         * Stores the details first, then renders them, and only then checks for a pending
         * application, so applyJobApplication uses the loaded id and source.
         */
        private fun handleSuccessResponse(response: JobDetailsResponse) {
            updateJobDetails(response.jobDetails)
            view?.updateJobDetails(response.jobDetails)
            checkIfHasUnloggedJobToApply()
        }


        private fun checkIfHasUnloggedJobToApply()
        {
            // Resumes an application started while logged out; the pending job is cleared before
            // applying so a later details load does not apply again.
            if(sessionManager.isLogged() && VagasApplication.instance.unloggedJobCandidatureRequestJob != null) {
                VagasApplication.instance.unloggedJobCandidatureRequestJob = null;
                applyJobApplication()
            }
        }

    }
    /**
     * Converts the recommendation into a JobDetailsResponse using the pcd flag from
     * setJobSourceDetails, then handles it like the job path except that it does not check for a
     * pending application.
     */
    inner class RecommendationDetailsSubscriber : DefaultNewSingleObserver<Any>(view, this@SearchDetailsPresenter, jobDetailsRequestListener){
        override fun onSuccess( response: Any) {
            if (response is RecommendationDetailsResponse) {
                val jobResponse = JobCustomElementConverter.recommendationToJobDetails(response, jobDetails.pcd)
                if (jobResponse.jobDetails.isEmptyDetails) {
                    view?.showFailedMessage()
                } else {
                    updateJobDetails(jobResponse.jobDetails)
                    view?.updateJobDetails(jobResponse.jobDetails)
                }
            } else if (response is ErrorBody) {
                view?.showFailedMessage()
            }
            view?.hideLoading()
            view?.enableJobApplicationButton()
        }

        override fun onError(exception: Throwable) {
            view?.showFailedMessage()
            VagasLog.e(
                "RecommendationDetailsSubscriber - Erro: Causa do erro: " + exception.cause + " /n Mensagem: " + exception.message
            )
            view?.hideLoading()
        }
    }

    /**
     * Handles three response types: a plain success, a coded application error, and a generic
     * ErrorBody; the apply button is re-enabled after each.
     */
    inner class JobApplicationSubscriber :
        DefaultNewSingleObserver<Any>(view, this@SearchDetailsPresenter, applyJobRequestListener) {
        override fun onSuccess(response: Any) {
            super.onSuccess(response)
            if (response is JobApplicationResponse) {
                handleSuccessResponse()
            } else if (response is JobApplicationErrorBody) {
                handleCodesErrorResponse(response)
            } else if (response is ErrorBody) {
                handleErrorResponse(response)
            }
            view?.enableJobApplicationButton()
        }

        override fun onError(exception: Throwable) {
            super.onError(exception)
            // Reports the failure to analytics using the exception's hashCode as the error code
            // and its message, or an empty string when there is none.
            jobApplicationAnalyticsEvents.onJobApplicationFailedResponse( JobCustomElementConverter.jobToCustomElement(sessionManager.getUser()?.id, jobDetails),  ErrorCustomElementConverter.errorToCustomElement(exception.hashCode(), exception.message ?:""))
            handleErrorResponse(exception)
            view?.hideLoading()
            view?.enableJobApplicationButton()
        }

        /**
         * On success it logs analytics, removes this job from the recommendation notifications,
         * and opens the applied alert; the bus event from another screen is what marks the job as
         * applied here.
         */
        private fun handleSuccessResponse() {
            jobApplicationAnalyticsEvents.onJobApplicationSuccessResponse(JobCustomElementConverter.jobToCustomElement(sessionManager.getUser()?.id, jobDetails))
            VagasApplication
                .recommendationNotifyerHandler
                .removeRecommendationJobApplied(jobDetails.id, context)
            view?.openAppliedJobAlert()
        }

        private fun handleErrorResponse(errorBody: ErrorBody) {
            // Reports the HTTP status code and description to analytics before passing the body to
            // the shared failure handling.
            jobApplicationAnalyticsEvents.onJobApplicationFailedResponse(JobCustomElementConverter.jobToCustomElement(sessionManager.getUser()?.id, jobDetails), ErrorCustomElementConverter.errorToCustomElement(errorBody.statusCode, errorBody.errorDescription))
            handleFailedResponse(errorBody)
        }

        private fun handleCodesErrorResponse(jobApplicationErrorBody : JobApplicationErrorBody)
        {
            // Maps the coded error to a message type through JobApplicationsHelper; the forced
            // unwraps below require that mapping to return a value.
            val jobApplicationError: JobApplicationError = jobApplicationErrorBody.jobApplicationError
            jobAplicationType = JobApplicationsHelper.getJobApplicationViewType(jobApplicationError)
            // A new view model per error means incompatible items from an earlier attempt are not
            // carried over.
            jobApplicationViewModel = JobApplicationResultsViewModel()
            jobApplicationViewModel.messageType = jobAplicationType!!;

            if(jobAplicationType != null)
            {
                jobApplicationViewModel.collectData(jobApplicationError.errors);
            }
            //check if has a simple message to show

            var text = jobAplicationType!!.let {
                // Asks the helper for a short message to show for this type and its error list.
                JobApplicationsHelper.checkSimpleMessage(it, jobApplicationError.errors)
            }

            jobApplicationAnalyticsEvents.onJobApplicationFailedResponse(JobCustomElementConverter.jobToCustomElement(sessionManager.getUser()?.id, jobDetails), ErrorCustomElementConverter.jobResponseToCustomElement(jobApplicationError.errors))
            // The result view opens only when the error list has entries, with the message type,
            // the text and the incompatible items collected above.
            if(!jobApplicationError.errors.isNullOrEmpty())
            {
                view?.openJobApplicationView(jobAplicationType!!, text, jobApplicationViewModel.incompatibleList)
            }
        }
    }

}
