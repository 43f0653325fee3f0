/*
 * Drives the dashboard screen. It checks a selected profile image's size and media type before
 * uploading it. It sends locally stored recent searches to the API until one send succeeds, and it
 * refreshes the view or shows the terms alert when user-update events arrive on the RxBus. It also
 * fetches the user from the API, first resending a pending terms acceptance. onTakeView must run
 * before any other call, because it creates the upload subscriber and the database worker thread
 * that later methods use without checks. detachView disposes the subscriptions, quits the thread
 * and drops the view. The nullable view field is shared with both inner subscribers.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard

import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.os.Looper

import br.com.lanlelin.jaya.remote.DbWorkerThread
import br.com.lanlelin.jaya.vagas.datasource.fileModels.TermAccept
import br.com.lanlelin.jaya.vagas.datasource.model.BusObserverData
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes
import br.com.lanlelin.jaya.vagas.datasource.model.SaveRecentSearchRequest
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.domain.repository.RecentsSearchsRepository
import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetUserPhotoRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.UploadUserPhotoResponse
import br.com.lanlelin.jaya.vagas.domain.services.UserDataListener
import br.com.lanlelin.jaya.vagas.domain.services.UserDataObserver
import br.com.lanlelin.jaya.vagas.domain.usingcases.UploadUserPhotoUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.extensions.getDateTimeFromLong
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.alertTermsCollect.AlertTermsObserver
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.FileResolver
import br.com.lanlelin.jaya.vagas.remove.executor.DefaultSingleObserver

import io.reactivex.disposables.Disposable

import java.io.File

import org.koin.java.KoinJavaComponent.inject

import retrofit2.Response

class DashboardPresenter(
    private val uploadUserPhotoUseCase: UploadUserPhotoUseCase,
    private val recentsSearchsRepository: RecentsSearchsRepository,
    private val sharedPreferences: SharedPreferences,
    private val fileResolver: FileResolver,
    private val userRepository: UserRepository
) : SessionPresenter(),
    IDashboard.Presenter,
    BaseAlertInterface.Error,
    UserDataListener {

    companion object {
        /**
         * SharedPreferences key that becomes true only after a successful API response, so every
         * check before that sends the searches again.
         */
        const val RECENTS_SEARCH_SENT = "recentsSearchsSent"
        /**
         * The limit is in kilobytes and is compared against file length / 1024, while the alert
         * text divides it by 1000 and shows 2MB.
         */
        const val IMAGE_LIMIT_SIZE_KB = 2000
    }

    private val rxBusPresenter: RxBusPresenter by inject(RxBusPresenter::class.java)
    private var saveRecentSearchSubscriber: SaveRecentSearchSubscriber? = null
    private var updateUserPictureSubscription: Disposable? = null
    private var userSubscriber: UserDataObserver? = null
    private val alertTermsObserver = AlertTermsObserver()

    private var view: IDashboard.View? = null
    /**
     * Assigned in onTakeView, so calling checkIfHasRecentSearchToSend before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDbWorkerThread: DbWorkerThread

    private lateinit var userPhotoSubscriber: UploadUserPhotoSubscriber

    /**
     * A disposed observer cannot take a new subscription, so a fresh one replaces the field in
     * that case. Otherwise the same instance is reused.
     */
    private fun getCurrentSubscriber(): UploadUserPhotoSubscriber {
        if (userPhotoSubscriber.isDisposed) {
            return getNewSubscriber()
        }
        return userPhotoSubscriber
    }

    private fun getNewSubscriber(): UploadUserPhotoSubscriber {
        userPhotoSubscriber = UploadUserPhotoSubscriber()
        return userPhotoSubscriber
    }

    /**
     * Builds and stores a new subscriber on every call, so each send gets its own observer.
     */
    fun getRecentsSubscriber(): SaveRecentSearchSubscriber {
        saveRecentSearchSubscriber = SaveRecentSearchSubscriber()
        return saveRecentSearchSubscriber!!
    }

    /**
     * Returns at once once the sent flag is true. Otherwise the database read runs on the worker
     * thread, and each saved row's role and local are mapped with its long updateDate turned into
     * a date-time value.
     */
    override fun checkIfHasRecentSearchToSend() {
        if (!sharedPreferences.getBoolean(RECENTS_SEARCH_SENT, false)) {
            // After detachView quits the thread, isAlive is false, so a new thread is created and
            // started before the task is posted.
            if (!mDbWorkerThread.isAlive) {
                startWorkerThreadDatabase()
            }
            val bgListener = Runnable {
                val recentsSearch = recentsSearchsRepository.getRecentsSearchs()
                // With no saved searches nothing is sent and the flag stays false, so the next
                // call reads the database again.
                if (recentsSearch.isNotEmpty()) {
                    val recentsSearches = recentsSearch.map { savedRecentSearch ->
                        SaveRecentSearchRequest.Search(
                            savedRecentSearch.role,
                            savedRecentSearch.local,
                            savedRecentSearch.updateDate.getDateTimeFromLong()
                        )
                    }
                    addSingleDisposable(
                        recentsSearchsRepository.saveRecentSearchsInAPI(
                            sessionManager.getTokenAuthorization(),
                            SaveRecentSearchRequest(recentsSearches)
                        )
                    ) { getRecentsSubscriber() }
                }
            }
            mDbWorkerThread.postTask(bgListener)
        }
    }

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        this.view = view as IDashboard.View

        // detachView disposes the old subscriber, so each attach needs a new one, and it is built
        // with the view just set.
        userPhotoSubscriber = getNewSubscriber()

        // Each attach starts a new worker thread. The one from the previous attach was quit in
        // detachView.
        startWorkerThreadDatabase()
    }

    private fun startWorkerThreadDatabase() {
        mDbWorkerThread = DbWorkerThread("dbWorkerThread")
        mDbWorkerThread.start()
    }

    override fun detachView() {
        // Disposes the user fetch, upload and bus subscriptions, quits the worker thread and
        // clears the view before the base class detaches. The isInitialized checks let this run
        // even if onTakeView never did.
        if (userSubscriber != null && !userSubscriber!!.isDisposed) {
            userSubscriber!!.dispose()
        }
        if (::userPhotoSubscriber.isInitialized && !userPhotoSubscriber.isDisposed) {
            userPhotoSubscriber.dispose()
        }
        if (updateUserPictureSubscription?.isDisposed == false) {
            updateUserPictureSubscription?.dispose()
        }
        if (::mDbWorkerThread.isInitialized) {
            mDbWorkerThread.quit()
        }
        view = null
        super.detachView()
    }

    override fun registerUpdateUserObservable() {
        // Registers only when there is no live bus subscription, so repeated calls do not add
        // duplicate listeners.
        if (updateUserPictureSubscription?.isDisposed == false) {
            return
        }
        updateUserPictureSubscription = rxBusPresenter.executeRxBusObserver { observerData ->
            if (observerData.type != ObserverTypes.UPDATE_USER &&
                observerData.type != ObserverTypes.UPDATE_USER_PICTURE) {
                return@executeRxBusObserver
            }
            // The work is posted to the main looper so the persistence read and the view calls run
            // on the main thread.
            Handler(Looper.getMainLooper()).post {
                val userData = persistence.retrieve(UserData::class.java.name, UserData::class.java)
                // If no UserData is stored, the else branch fills the user data instead of showing
                // the terms alert.
                if (userData?.termWasNotAccepted() == true) {
                    if (view != null) {
                        view!!.showTermsAlert()
                    }
                } else {
                    view?.fillUserData()
                }
            }
        }
    }

    override fun getUserPhotoUrl(): String {
        // Gives an empty string when there is no user or no picture.
        return sessionManager.getUser()?.picture ?: ""
    }

    override fun getUserName(): String? {
        return sessionManager.getUser()?.name
    }

    /**
     * Example: a 2,097,152-byte file is 2048 KB, which is at least 2000, so the size alert shows
     * and nothing is uploaded. A 1,500,000-byte file is 1464 KB and goes on to the media-type
     * check. If no file is resolved, nothing happens and no message is shown.
     */
    override fun onImageSelected(selectedImage: Uri) {
        val file = fileResolver.getFile(selectedImage)
        val currentFile = file?.let {
            if (isCorrectImageSize(it)) {
                file
            } else {
                null
            }
        }
        currentFile?.let {
            val mediaType = fileResolver.getMediaType(selectedImage)
            if (mediaType.isNotEmpty()) {
                uploadUserPhoto(currentFile, mediaType)
            } else {
                view?.showMessage("Não foi possível carregar a imagem.")
            }
        }
    }

    override fun getUserInfo() {
        // Resends the terms acceptance only when the terms were shown and accepted but not yet
        // sent successfully. The user fetch happens in every case.
        val termAccept = persistence.retrieve("termAccept", TermAccept::class.java)
        if (termAccept?.firstTermsCollectWasShowed == true &&
            termAccept.firstTermsCollectWasAccepted &&
            !termAccept.firstTermsAcceptedSuccessfulSent) {
            alertTermsObserver.build()
            alertTermsObserver.sendTermsAcceptance()
        }
        collectUserInfoFromApi()
    }

    private fun collectUserInfoFromApi() {
        addSingleDisposable(userRepository.askForUser()) { getUserSubscriber() }
    }

    /**
     * Reuses a live observer, or else creates one with this presenter as both of its arguments.
     */
    private fun getUserSubscriber(): UserDataObserver {
        return if (userSubscriber != null && !userSubscriber!!.isDisposed) {
            userSubscriber!!
        } else {
            userSubscriber = UserDataObserver(this, this)
            userSubscriber!!
        }
    }

    override fun showImageSizeMessage() {
        view?.showSimpleAlert(
            null,
            "Imagem incompatível",
            "O peso da imagem precisa ser menor ou igual a ${IMAGE_LIMIT_SIZE_KB / 1000}MB. Por favor, selecione uma " +
                "imagem com peso menor.",
            "OK",
            "")
    }

    override fun updateUserPictureInOthersView() {
        rxBusPresenter.rxBus.send(BusObserverData(ObserverTypes.UPDATE_USER_PICTURE, null))
    }

    private fun isCorrectImageSize(file: File): Boolean {
        // Integer division drops the remainder, and >= means a file of exactly 2000 KB is
        // rejected.
        if (file.length() / 1024 >= IMAGE_LIMIT_SIZE_KB) {
            showImageSizeMessage()
            return false
        }
        return true
    }

    private fun uploadUserPhoto(file: File, mediaType: String) {
        view?.showPictureLoading()
        val uploadProfileRequest = GetUserPhotoRequest(
            sessionManager.getTokenAuthorization(),
            file,
            mediaType)
        // The loading indicator is already shown. The factory lambda supplies the current
        // subscriber, or a new one if the last was disposed.
        addNewSingleDisposable(uploadUserPhotoUseCase.sendPhoto(uploadProfileRequest)) { getCurrentSubscriber() }
    }

    override fun storeNewUserPicture(photoUrl: String) {
        sessionManager.updateUserPicture(photoUrl)
    }

    /**
     * The view is passed to the base observer when the subscriber is built, which is why a new
     * subscriber is made after each attach.
     */
    inner class UploadUserPhotoSubscriber : DefaultNewSingleObserver<Any>(view, this@DashboardPresenter, this@DashboardPresenter) {

        /**
         * A response that is neither an upload response nor an ErrorBody only hides the loading
         * indicator.
         */
        override fun onSuccess(response: Any) {
            super.onSuccess(response)
            when (response) {
                is UploadUserPhotoResponse -> handleSuccessResponse(response)
                is ErrorBody -> handleFailedResponse(errorBody = response)
            }
            view?.hidePictureLoading()
        }

        override fun handleFailedResponse(errorBody: ErrorBody) {
            view?.clearPictureStored()
            // HTTP 413 means the server rejected the payload as too large, so the same size alert
            // as the local check is shown.
            if (errorBody.statusCode == 413) {
                showImageSizeMessage()
            } else {
                view?.showMessage("Não foi possível concluir o upload da foto. Por favor, tente novamente mais tarde.")
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            handleErrorResponse(e)
            view?.clearPictureStored()
            view?.hidePictureLoading()
        }

        /**
         * After storing the URL, the UPDATE_USER_PICTURE event is broadcast. This presenter's own
         * bus listener also receives it and refills the user data or shows the terms alert.
         */
        private fun handleSuccessResponse(response: UploadUserPhotoResponse) {
            storeNewUserPicture(response.photoUrl)
            view?.updateUserPicture()
            updateUserPictureInOthersView()
        }
    }

    /**
     * Only replaces the upload subscriber. The upload is not sent again here.
     */
    override fun onRetry() {
       getNewSubscriber()
    }

    override fun userDataReceived() {
        view?.fillUserData()
    }

    /**
     * A failed user fetch leaves the view as it is.
     */
    override fun userDataFailed() {}


    inner class SaveRecentSearchSubscriber: DefaultSingleObserver<Void>(view, this@DashboardPresenter, null) {
        /**
         * Its onRetry reruns the whole check, which reads the flag and the database again before
         * sending.
         */
        private val recentSearchAlertListener = object : BaseAlertInterface.Error {
            override fun onRetry() {
                this@DashboardPresenter.checkIfHasRecentSearchToSend()
            }
        }

        /**
         * The sent flag is written only for a successful response. A non-successful one reports
         * its error body text and leaves the flag false.
         */
        override fun onSuccess(response: Response<Void>) {
            if (response.isSuccessful) {
                sharedPreferences.edit().putBoolean(RECENTS_SEARCH_SENT, true).apply()
            } else {
                sendRequestErrorCrashToFirebase("${response.errorBody()}")
            }
        }

        override fun handleFailedResponse(errorBody: ErrorBody) {
            sendRequestErrorCrashToFirebase(errorBody.errorDescription)

        }

        /**
         * The flag stays false, so the next check tries to send again.
         */
        override fun onError(e: Throwable) {
            sendCrashToFirebase(e)
        }
    }

}
