/*
 * Drives the logged-out registration screen. It loads document types and countries in parallel,
 * filters document types by the chosen country, and sends the sign-up request. On success it logs
 * in with the same credentials and then loads the user before opening home. register() stores the
 * request and credentials in fields, so the 401 retry, the alert retry and the follow-up login all
 * reuse them. Every network outcome reaches the screen through viewRegister with null-safe calls.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register

import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.datasource.model.DocType
import br.com.lanlelin.jaya.vagas.datasource.model.DocumentsAndCountries
import br.com.lanlelin.jaya.vagas.datasource.model.LoginErrorResponse
import br.com.lanlelin.jaya.vagas.datasource.model.LoginRequest
import br.com.lanlelin.jaya.vagas.datasource.model.OptionItem
import br.com.lanlelin.jaya.vagas.datasource.model.RegisterRequest
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.OffSessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.ErrorUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.remove.executor.DefaultSingleObserver
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class RegisterPresenter(
    private val userRepository: UserRepository,
    private val errorUtils: ErrorUtils
) : OffSessionPresenter(userRepository), IRegister.Presenter {

    /**
     * This is the same object as the base view, cast in onTakeView. When it is null, every screen
     * update below is silently skipped.
     */
    var viewRegister: IRegister.View? = null
    /**
     * This is assigned only in register(). askForRegister, and therefore both retry paths, throws
     * UninitializedPropertyAccessException if it runs before register().
     */
    private lateinit var registerRequestSaved: RegisterRequest
    /**
     * These credentials are copied from the request so the automatic login after a successful
     * sign-up uses exactly what the user registered with.
     */
    private var username = ""
    private var password = ""
    /**
     * This holds only the zip subscription from getDocumentsAndCountries. Once disposed, a
     * CompositeDisposable disposes anything added later straight away.
     */
    private val zipDisposable = CompositeDisposable()

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // The cast throws ClassCastException if the attached view does not implement
        // IRegister.View.
        viewRegister = view as IRegister.View
    }

    override fun detachView() {
        // The pending zip is disposed before the base detach, so a late documents/countries result
        // cannot reach a detached screen.
        zipDisposable.dispose()
        viewOffSession = null
        super.detachView()
    }

    override fun getDocumentsAndCountries() {
        val subscriber = DocumentsAndCountriesSubscriber()
        val getDocTypesSingle = networkApi.getDocTypes(sessionManager.getOffTokenAuthorization())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val getCountriesSingle = networkApi.getCountries(sessionManager.getOffTokenAuthorization())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The combiner runs only when both Singles emit. It keeps the raw Response objects so that
        // HTTP status codes are checked later in DocumentsAndCountriesSubscriber.
        val combined = { docTypeResponse: Response<List<DocType>>, countryResponse: Response<List<OptionItem>> ->
            DocumentsAndCountries(docTypeResponse, countryResponse)
        }
        // zip fails as soon as either request throws, and that error goes to subscriber.onError.
        // The subscriber is used here as a holder of callbacks rather than being subscribed
        // directly.
        zipDisposable.add(
            Single.zip(
                getDocTypesSingle,
                getCountriesSingle,
                combined
            ).subscribe(
                { documentsAndCountries -> subscriber.onSuccess(documentsAndCountries) },
                { error -> subscriber.onError(error) }
            )
        )
    }

    override fun getDocTypesByCountry(docTypes: List<DocType>?, countrySelected: OptionItem?) {

        // If either argument is null, nothing reaches the view. Example: types with countryId 1,
        // 2, 1 and a selected country id 1 produce a list of two types.
        docTypes?.let {
            countrySelected?.let {
                viewRegister?.buildDocTypesByCountry(
                    docTypes.filter {
                        it.countryId == countrySelected.id
                    }
                )
            }
        }
    }

    override fun register(registerRequest: RegisterRequest) {
        // The request is saved so the 401 token refresh and the retry alert can resend it without
        // the caller.
        registerRequestSaved = registerRequest
        username = registerRequest.identity
        password = registerRequest.password

        askForRegister()
    }

    /**
     * This listener is given to the generic error alert, so tapping retry resends
     * registerRequestSaved.
     */
    private val registerRequestListener = object : BaseAlertInterface.Error {
        override fun onRetry() {
            askForRegister()
        }
    }

    private fun askForRegister() {
        viewRegister?.showLoading()
        // Loading is shown here, and each outcome in RegisterSubscriber either hides it or hands
        // off to a flow that hides it later.
        addSingleDisposable(userRepository.askForSignUp(registerRequestSaved)) { RegisterSubscriber() }
    }

    /**
     * Non-2xx replies arrive in onSuccess as a Response, so the status code decides the branch.
     * onError covers only thrown failures.
     */
    inner class RegisterSubscriber : DefaultSingleObserver<Void>(viewOffSession, this@RegisterPresenter, null) {

        override fun onSuccess(response: Response<Void>) {
            if (response.isSuccessful) {
                // Registro realizado com sucesso
                firebaseAnalyticsManager.sendActionRegister(true, null)
                // The four callbacks map login success, rejected credentials, a failed response
                // and a thrown error. Loading stays visible until one of them runs.
                login(
                    LoginRequest(identity = username, password = password),
                    { continueLogin() },
                    { viewRegister?.hideLoading(); viewRegister?.showAlert(null, Messages.MSG_FAILED_LOGIN_INVALID_USER) },
                    { failedLogin() },
                    { errorLogin() }
                )
            } else {
                // Houve uma falha ao efetuar o registro
                if (response.code() == 422) {
                    // For a 422 reply, the fields are checked in this order: cpf, identity,
                    // dateBirth, document. Only the first non-empty one gets a view. If none is
                    // set, loading is simply hidden.
                    val registerError = errorUtils.parseRegisterError(response)
                    if (!registerError.errors.cpf.isNullOrEmpty()) {
                        viewRegister?.buildPersonalIdInvalid()
                    } else if (!registerError.errors.identity.isNullOrEmpty()) {
                        viewRegister?.buildUserExists()
                    } else if (!registerError.errors.dateBirth.isNullOrEmpty()) {
                        viewRegister?.buildDateBirthInvalid()
                    } else if (!registerError.errors.document.isNullOrEmpty()) {
                        // A duplicate document opens a different screen depending on whether the
                        // error refers to a curriculum.
                        if (registerError.errors.isCurriculum()) {
                            viewRegister?.showDuplicateCurriculumView()
                        } else {
                            viewRegister?.showDuplicateRegisterView()
                        }
                    }
                    viewRegister?.hideLoading()
                } else if (response.code() == 401) {
                    // Token expirado: gera um novo e tenta o registro outra vez
                    generateOffToken(
                        { askForRegister() },
                        {
                            // In the 401 branch, only the two failure callbacks hide loading. On
                            // success askForRegister shows it again and resends the saved request.
                            viewRegister?.hideLoading()
                            viewRegister?.showAlert(null, Messages.ERROR_GENERIC)
                        },
                        {
                            viewRegister?.hideLoading()
                            viewRegister?.showAlert(null, Messages.ERROR_GENERIC)
                        }
                    )
                } else {
                    // Any other status gets an alert whose retry resends the saved request through
                    // registerRequestListener.
                    viewRegister?.showErrorAlert(
                        registerRequestListener,
                        AlertMessages.ERROR_REQUEST
                    )
                    viewRegister?.hideLoading()
                }
            }
        }

        override fun onError(e: Throwable) {
            // The base class handles the throwable first, and only then is loading hidden.
            super.onError(e)
            viewRegister?.hideLoading()
        }
    }

    /**
     * This strips the dots and the dash from a CPF, for example "123.456.789-09" becomes
     * "12345678909". Other characters are kept.
     */
    override fun buildCpf(cpf: String) = cpf.replace(".", "").replace("-", "")

    override fun login(
        loginRequest: LoginRequest,
        onSuccess: (Session) -> Unit,
        onUserFailed: (LoginErrorResponse) -> Unit,
        onFailed: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // The observer is built lazily by the lambda and wraps the four callbacks.
        addSingleDisposable(userRepository.askForLogin(loginRequest)) { LoginSingleObserver(onSuccess, onUserFailed, onFailed, onError) }
    }



    inner class DocumentsAndCountriesSubscriber :
        DisposableSingleObserver<DocumentsAndCountries<DocType, OptionItem>>() {
        override fun onSuccess(
            documentsAndCountries: DocumentsAndCountries<DocType, OptionItem>
        ) {
            // Both lists are saved only if both responses succeeded. A null body becomes an empty
            // list.
            if (documentsAndCountries.docTypeResponse.isSuccessful &&
                documentsAndCountries.countryResponse.isSuccessful
            ) {
                viewRegister?.saveCountriesList(documentsAndCountries.countryResponse.body() ?: emptyList())
                viewRegister?.saveDocTypesList(documentsAndCountries.docTypeResponse.body() ?: emptyList())

            } else {
                // On an HTTP failure the screen returns to the tutorial and a new off token is
                // generated. Its success callback does nothing, so the lists are not reloaded
                // here.
                viewOffSession?.backToTutorial()
                generateOffToken(
                    { },
                    { viewRegister?.showAlert(null, Messages.ERROR_GENERIC) },
                    { viewRegister?.showAlert(null, Messages.ERROR_GENERIC) }
                )
            }
        }

        override fun onError(e: Throwable) {
            // A thrown error only navigates back, without showing an alert.
            viewOffSession?.backToTutorial()
        }

    }

    /*
     * INICIO DO FLUXO DE LOGIN
     */

    private fun continueLogin() {
        // The flag is set before the user is fetched. The three callbacks below then decide
        // whether home opens.
        VagasApplication.setShowsCurriculum(true)
        getUser(
            { successUser() },
            { failedUser() },
            { errorUser() }
        )
    }

    private fun failedLogin() {
        // This is shown when the login that follows a successful sign-up fails, even though the
        // registration itself went through.
        viewRegister?.showMessage("Houve uma falha ao tentar registrar seu usu\u00e1rio. Por favor, tente novamente mais tarde.")
        viewRegister?.hideLoading()
    }

    private fun errorLogin() {
        viewRegister?.hideLoading()
        viewRegister?.showAlert(null, Messages.ERROR_GENERIC)
    }

    private fun successUser() {
        // The fields are cleared before navigating, so the form is empty if the user comes back to
        // it.
        viewRegister?.resetAllFields()
        viewRegister?.hideLoading()
        viewRegister?.openHomeView()
    }

    private fun failedUser() {
        viewRegister?.hideLoading()
        viewRegister?.showMessage("Houve uma falha ao tentar obter seus dados. Por favor, tente novamente.")
    }

    private fun errorUser() {
        viewRegister?.hideLoading()
        viewRegister?.showAlert(null, Messages.ERROR_GENERIC)
    }
}
