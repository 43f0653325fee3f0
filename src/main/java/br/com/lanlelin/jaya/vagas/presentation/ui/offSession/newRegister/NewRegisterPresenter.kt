/*
 * Drives the sign-up form: it fills the view model's form items from four field enums and two
 * string-array option lists, loads countries and document types from the network, checks each
 * value as the view saves it, and sends the register request. All form state lives in
 * viewModel.formItems, which saveData, shownFields, buildRegisterRequest and the validators read
 * and write, while formItemsState, docTypeOptionsState and fieldFocusStateFlow expose it to the
 * UI. Whether a country is chosen switches the form between the CPF path and the foreign document
 * path. registerNewUser validates the visible fields, then a RegisterSubscriber saves the request,
 * signs up, logs in with the same e-mail and password and loads the user before opening home; 401
 * renews the off-session token and retries, and 422 leads to the duplicate-register view.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.datasource.model.DocType
import br.com.lanlelin.jaya.vagas.datasource.model.DocumentsAndCountries
import br.com.lanlelin.jaya.vagas.datasource.model.LoginRequest
import br.com.lanlelin.jaya.vagas.datasource.model.OptionItem
import br.com.lanlelin.jaya.vagas.datasource.model.RegisterError
import br.com.lanlelin.jaya.vagas.datasource.model.RegisterRequest
import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasFormItemList
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasSaveFieldItem
import br.com.lanlelin.jaya.vagas.presentation.extensions.hasLetters
import br.com.lanlelin.jaya.vagas.presentation.extensions.hasNumbers
import br.com.lanlelin.jaya.vagas.presentation.extensions.isAValidCPF
import br.com.lanlelin.jaya.vagas.presentation.extensions.isAValidEmail
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.OffSessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.DupProfile
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.FocusField
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.NewRegisterDocumentFields
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.NewRegisterFieldsFirstPart
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.NewRegisterFieldsLastPart
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.NewRegisterRefugeeFields
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.NewRegisterViewModel
import br.com.lanlelin.jaya.vagas.presentation.utils.ErrorUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.remove.executor.DefaultSingleObserver

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

import retrofit2.Response

class NewRegisterPresenter(
    private val userRepository: UserRepository,
    private val viewModel: NewRegisterViewModel,
    private val errorUtils: ErrorUtils,
) : OffSessionPresenter(userRepository),
    KoinComponent,
    NewRegisterInterface.Presenter {
    /**
     * Set only by RegisterSubscriber.register; reading it before that, as askForRegister and the
     * post-sign-up login do, throws UninitializedPropertyAccessException.
     */
    internal lateinit var registerRequestSaved: RegisterRequest
    /**
     * Null while detached; every use is a safe call, so results that arrive after detachView reach
     * no view.
     */
    private var view: NewRegisterInterface.Activity? = null
    /**
     * Holds the subscription of the countries and document types load started in init.
     */
    private val zipDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Starts from the same list instance that init fills, so the UI sees the built fields.
     */
    private val _formItemsState = MutableStateFlow<VagasFormItemList>(viewModel.formItems)
    val formItemsState: StateFlow<VagasFormItemList> = _formItemsState.asStateFlow()

    /**
     * Every document type from the server, unfiltered; docTypeOptionsState holds the subset for
     * the chosen country.
     */
    private val fullDocTypeList = mutableStateListOf<DocType>()
    /**
     * The flow's value is one list that countryComboBoxHandle clears and refills in place; the
     * value is never replaced, so the StateFlow does not emit again and Compose sees the change
     * through the SnapshotStateList itself.
     */
    private val _docTypeOptionsState = MutableStateFlow(mutableStateListOf<DocType>())
    val docTypeOptionsState: StateFlow<SnapshotStateList<DocType>> = _docTypeOptionsState.asStateFlow()

    /**
     * Server countries without "Brasil", also used to turn a chosen country name back into its id.
     */
    var fullCountryList = mutableStateListOf<OptionItem>()
        get() = field

    /**
     * -1 stands for no focused field, the value removeFocus returns to.
     */
    val fieldFocusStateFlow = MutableStateFlow(FocusField(-1))

    /**
     * Order matters: the fields must exist before the option builders look them up by type, or
     * getByType finds nothing and the options are skipped.
     */
    init {
        buildFieldList()
        buildIdiomList()
        buildRefugeeList()
        // Asynchronous: the country and document type lists stay empty until both responses
        // arrive.
        getDocumentsAndCountries()
        _formItemsState.value = viewModel.formItems
    }

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // The cast throws ClassCastException if the view does not implement
        // NewRegisterInterface.Activity.
        this.view = view as NewRegisterInterface.Activity
    }

    override fun detachView() {
        // Cleared before the base detach so this class's later callbacks no longer reach the old
        // view.
        this.view = null
        super.detachView()
    }

    // Core Methods
    override fun saveData(fieldItem: VagasSaveFieldItem) {
        // Only the stored value is untrimmed. Validation runs on the trimmed text, so "  " counts
        // as empty. Matched by type: a drop-down reports the chosen option's id, not the field's.
        viewModel.viewModelScope.launch {
            // Every item of the saved type takes the value, and its error flag and hint are
            // recomputed at once, so feedback shows on each save.
            viewModel.formItems.forEach { formItem ->
                if (formItem.fieldType == fieldItem.fieldName) {
                    formItem.value = fieldItem.fieldValue
                    hasErrorAndTypoMessage(formItem.id, fieldItem.fieldValue.trim()).also {
                        formItem.hasError = it.first
                        formItem.setErrorHintLabel(it.second, context)
                    }
                }
            }
            // Runs for every save, after the value is stored; it acts only when the saved item is
            // the country field.
            countryComboBoxHandle(fieldItem)
        }
    }

    /**
     * Stops without a request when any visible field is empty or malformed; the loading shown next
     * is hidden by the subscriber's outcome callbacks.
     */
    override fun registerNewUser() {
        if (!fieldsAreValid()) return
        view?.showLoading()
        // A fresh subscriber per attempt; register stores the request before sending it.
        RegisterSubscriber().register(buildRegisterRequest())
    }

    /**
     * Trimmed value of the item getByType returns; a missing item or a null value gives "".
     */
    private fun valueOf(type: String) = viewModel.formItems.getByType(type)?.value?.trim().orEmpty()

    /**
     * Maps the shown option name back to its id, e.g. IDIOM valued "X" with OptionItem(3, "X")
     * gives 3; no matching name gives null.
     */
    private fun optionId(type: String) =
        viewModel.formItems.getByType(type)?.optionListItem?.find { it.name == valueOf(type) }?.id

    /**
     * A chosen country makes the form a foreigner's (country, document type and number, and the
     * refugee situation when ticked); otherwise it is a Brazilian's, with the CPF.
     */
    private fun isForeign() = valueOf("COUNTRIES").isNotEmpty()

    /**
     * Only these fields are validated before sign-up. With no country, LOCAL stays and COUNTRIES,
     * DOC_TYPES, DOC_NUMBER and the refugee combo drop out; with a country and the checkbox "true"
     * it is the reverse, combo included. The checkbox itself is never validated.
     */
    private fun shownFields() = viewModel.formItems.filter {
        when (it.fieldType) {
            "LOCAL" -> !isForeign()
            "COUNTRIES", "DOC_TYPES", "DOC_NUMBER" -> isForeign()
            "REFUGEE_COMBO_BOX" -> isForeign() && valueOf("REFUGEE_CHECKBOX") == "true"
            "REFUGEE_CHECKBOX" -> false
            else -> true
        }
    }

    /** The e-mail is also the user name the new profile logs in with. */
    private fun buildRegisterRequest(): RegisterRequest {
        // Looked up by name; null when no country is chosen, the CPF case.
        val countryId = fullCountryList.find { it.name == valueOf("COUNTRIES") }?.id
        // Only the password goes out untrimmed. The CPF keeps digits only, so "123.456.789-09"
        // becomes "12345678909"; the document type must match both the country id and the shown
        // name; refugeeSituationId is sent only when the combo is among shownFields.
        return RegisterRequest(
            name = "",
            identity = valueOf("EMAIL"),
            email = valueOf("EMAIL"),
            password = viewModel.formItems.getByType("PASSWORD")?.value.orEmpty(),
            cpf = if (isForeign()) null else valueOf("LOCAL").filter { it.isDigit() },
            countryId = countryId,
            docTypeId = fullDocTypeList.find { it.countryId == countryId && it.name == valueOf("DOC_TYPES") }?.id,
            document = if (isForeign()) valueOf("DOC_NUMBER") else null,
            idiomId = optionId("IDIOM"),
            refugeeSituationId = if (shownFields().any { it.fieldType == "REFUGEE_COMBO_BOX" }) optionId("REFUGEE_COMBO_BOX") else null,
            termsAccepted = valueOf("TERMS_APPLY") == "true"
        )
    }

    // Private Methods
    private fun buildFieldList() {
        // Appends to the list, so a second call would add every field again; the four groups go in
        // this order.
        viewModel.formItems.apply {
            NewRegisterFieldsFirstPart.entries.forEach { add(it.registerFields) }
            NewRegisterDocumentFields.entries.forEach { add(it.registerFields) }
            NewRegisterRefugeeFields.entries.forEach { add(it.registerFields) }
            NewRegisterFieldsLastPart.entries.forEach { add(it.registerFields) }
            // The items are the enums' own, shared by every form: a new form starts empty.
            forEach { it.value = "" }
            // The hint reset is launched in viewModelScope like the other form updates.
            cleanErrorHints()
            // The e-mail field takes focus first.
            updateFieldFocusId(NewRegisterFieldsFirstPart.EMAIL_FIELD.registerFields.id)
        }
    }

    private fun buildRefugeeList() {
        val options = mutableStateListOf<OptionItem>()
        // Labels and ids come from two parallel arrays; zip pairs them by index and stops at the
        // shorter one.
        val refugeesArray = context.resources.getStringArray(R.array.refugees_array)
        val refugeesArrayValues = context.resources.getStringArray(R.array.refugees_array_values)
        val refugeesItems =
            refugeesArray
                .zip(refugeesArrayValues)
                .map { OptionItem(it.second.toIntOrNull() ?: 0, it.first) }
        options.addAll(refugeesItems)

        // Skipped when no REFUGEE_COMBO_BOX item exists.
        viewModel.formItems.getByType("REFUGEE_COMBO_BOX")?.apply {
            this.optionListItem = options
        }
    }

    private fun buildIdiomList() {
        val arrayItem = context.resources.getStringArray(R.array.languages_array)
        val arrayItemValues = context.resources.getStringArray(R.array.languages_array_values)
        val options =
            arrayItem
                .zip(arrayItemValues)
                .map { OptionItem(it.second.toIntOrNull() ?: 0, it.first) }

        viewModel.formItems.getByType("IDIOM")?.apply {
            this.optionListItem =
                mutableStateListOf<OptionItem>().apply { addAll(options) }
        }
    }

    private fun updateFieldFocusId(fieldIdValue: Int) {
        fieldFocusStateFlow.update {
            FocusField(fieldIdValue)
        }
    }

    /**
     * Returns (empty, format message). An empty value never gets a format message, and only EMAIL,
     * PASSWORD and LOCAL have format checks, so other types fail only when empty; PASSWORD "ab1"
     * gives (false, password message) on length alone.
     */
    private fun checkIfHasErrorsOnValue(
        fieldValue: String,
        fieldType: String? = "",
    ): Pair<Boolean, String> {
        var typoMsg = ""
        val isEmpty = fieldValue.isEmpty()
        when (fieldType) {
            // Email
            "EMAIL" -> {
                if (!isEmpty && !fieldValue.isAValidEmail()) {
                    typoMsg = context.getString(R.string.new_register_email_typo)
                }
            }

            // Password
            "PASSWORD" -> {
                if (!isEmpty) {
                    if (!isValidPasswordValue(fieldValue)) {
                        typoMsg = context.getString(R.string.new_register_password_typo)
                    }
                }
            }

            // CPF
            "LOCAL" -> {
                if (!isEmpty && !fieldValue.isAValidCPF()) {
                    typoMsg = context.getString(R.string.new_register_cpf_typo)
                }
            }
        }
        return Pair(isEmpty, typoMsg)
    }

    private fun isValidPasswordValue(s: String): Boolean {
        // 7 to 20 characters inclusive, and it must also pass hasLetters and hasNumbers.
        val isBetweenAllowedChars = s.length in 7..20
        val hasLetter = s.hasLetters()
        val hasNumber = s.hasNumbers()
        return isBetweenAllowedChars && hasLetter && hasNumber
    }

    private fun countryComboBoxHandle(saveFieldItem: VagasSaveFieldItem) {
        if (saveFieldItem.isSameFieldType("COUNTRIES", saveFieldItem.fieldName)) {
            viewModel.formItems.getByType("DOC_TYPES")?.apply {
                // Changing country drops the earlier document choice and puts this placeholder in
                // its place.
                this.value = "Selecione um documento"
                val countryId = fullCountryList.find { it.name == saveFieldItem.fieldValue }?.id
                _docTypeOptionsState.value.clear()
                _docTypeOptionsState.value.addAll(filterDocTypeList(countryId))
            }
        }
    }

    /**
     * A null country, meaning a name not in fullCountryList, yields an empty list rather than
     * every document type.
     */
    private fun filterDocTypeList(countrySelected: Int?): Collection<DocType> {
        val filteredList = ArrayList<DocType>()
        filteredList.addAll(
            fullDocTypeList.filter {
                countrySelected != null && it.countryId == countrySelected
            },
        )
        return filteredList
    }

    /**
     * The flag is true when the value is empty or has a format message: EMAIL "" gives (true, ""),
     * a malformed e-mail (true, message), a valid one (false, ""). An unknown id passes a null
     * type, so only emptiness counts.
     */
    private fun hasErrorAndTypoMessage(
        formFieldId: Int,
        fieldValue: String,
    ): Pair<Boolean, String> {
        val fieldNotValidType = viewModel.formItems.find { it.id == formFieldId }
        val fieldHasError = checkIfHasErrorsOnValue(fieldValue, fieldNotValidType?.fieldType).let {
            val displayTypoMessage = it.second.isNotEmpty()
            Pair(it.first || displayTypoMessage, if (displayTypoMessage) it.second else "")
        }
        return fieldHasError
    }

    private fun fieldsAreValid(): Boolean {
        // Refreshes every visible field's flag and hint at once. viewModelScope dispatches on
        // Main.immediate, so on the main thread this block finishes before launch returns and the
        // check below sees the new flags.
        viewModel.viewModelScope.launch {
            shownFields().forEach { fieldItem ->
                hasErrorAndTypoMessage(fieldItem.id, fieldItem.value.trim()).also {
                    fieldItem.hasError = it.first
                    fieldItem.setErrorHintLabel(it.second, context)
                }
            }
        }
        // Hidden fields keep whatever flags they had but are not counted.
        return shownFields().none { it.hasError }
    }

    override fun removeFocus() {
        updateFieldFocusId(-1)
    }

    private fun cleanErrorHints() {
        viewModel.viewModelScope.launch {
            viewModel.formItems.forEach { fieldItem ->
                fieldItem.hasError = false
                // Called without a message, so the hint goes back to setErrorHintLabel's default.
                fieldItem.setErrorHintLabel(context = context)
            }
        }
    }

    private fun getDocumentsAndCountries() {
        // Only its onSuccess and onError serve, as callbacks; the observer object itself is never
        // subscribed.
        val disposableSingleObserver = DocumentsAndCountriesSubscriber()
        // Both calls carry the off-session token and run on the io scheduler, with results back on
        // the main thread.
        val docTypesSingle =
            networkApi.getDocTypes(sessionManager.getOffTokenAuthorization())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val countriesSingle =
            networkApi.getCountries(sessionManager.getOffTokenAuthorization())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // zip waits for both; an error from either fails the whole load and goes to onError.
        val zippedSingle =
            Single.zip(docTypesSingle, countriesSingle) { docTypes, countries ->
                DocumentsAndCountries(docTypes, countries)
            }

        zipDisposable.add(
            zippedSingle
                .subscribe(
                    disposableSingleObserver::onSuccess,
                    disposableSingleObserver::onError,
                ),
        )
    }

    private fun rebaseCountryList(countryResponse: List<OptionItem>) {
        fullCountryList.clear()
        // "Brasil" is left out because a chosen country is what makes isForeign true and moves the
        // form off the CPF path.
        fullCountryList.addAll(countryResponse.filter { it.name != "Brasil" })
    }

    private fun rebaseDocTypeList(docTypeResponse: List<DocType>) {
        fullDocTypeList.clear()
        fullDocTypeList.addAll(docTypeResponse)
    }

    private fun rebaseErrorList(registerErrorList: RegisterError) {
        // hasErrorLints and isCurriculumError are read only after this store.
        viewModel.errorsLintList = registerErrorList

        // Carries the document as typed (DOC_NUMBER for a foreigner, the CPF unstripped otherwise)
        // and the idiom's label, not its id.
        var dupProfile =
            DupProfile(
                if (isForeign()) valueOf("DOC_NUMBER") else valueOf("LOCAL"),
                valueOf("IDIOM"),
            )
        // Whatever hasErrorLints and isCurriculumError hold, the view gets the duplicate-register
        // screen with this profile.
        val isDuplicatedIdentityError = viewModel.hasErrorLints
        if (isDuplicatedIdentityError) view?.showDuplicateRegisterView(dupProfile)
        if (!isDuplicatedIdentityError) {
            if (viewModel.isCurriculumError) {
                view?.showDuplicateRegisterView(dupProfile)
            } else {
                view?.showDuplicateRegisterView(dupProfile)
            }
        }
    }

    // Subscribers
    inner class DocumentsAndCountriesSubscriber : DisposableSingleObserver<DocumentsAndCountries<DocType, OptionItem>>() {
        override fun onSuccess(response: DocumentsAndCountries<DocType, OptionItem>) {
            // Both answers must be HTTP successes; a null body counts as an empty list.
            if (response.docTypeResponse.isSuccessful && response.countryResponse.isSuccessful) {
                val countries = response.countryResponse.body() ?: emptyList()
                rebaseCountryList(countries)

                val docTypes = response.docTypeResponse.body() ?: emptyList()
                rebaseDocTypeList(docTypes)
            } else {
                // On a non-2xx answer the user returns to the tutorial and a new off-session token
                // is requested; success does nothing more, and both failure callbacks show the
                // same message.
                viewOffSession?.backToTutorial()
                generateOffToken({
                }, {
                    viewOffSession?.showMessage("Falha ao tentar obter token de autorização")
                }, {
                    viewOffSession?.showMessage("Falha ao tentar obter token de autorização")
                })
            }
        }

        override fun onError(e: Throwable) {
            // Network or zip failure: back to the tutorial, without token renewal.
            viewOffSession?.backToTutorial()
        }
    }

    /**
     * Each register attempt uses its own instance; the login after sign-up takes its credentials
     * from the saved request.
     */
    inner class RegisterSubscriber : DefaultSingleObserver<Void>(viewOffSession, this@NewRegisterPresenter, null) {
        /**
         * Retry from the generic error alert resends the saved request.
         */
        private val registerRequestListener =
            object : BaseAlertInterface.Error {
                override fun onRetry() {
                    askForRegister()
                }
            }

        override fun onSuccess(value: Response<Void>) {
            // 2xx: logs in with the saved e-mail as identity and the raw password; continueLogin
            // on success, failedLogin or errorLogin otherwise.
            if (value.isSuccessful) {
                firebaseAnalyticsManager.sendActionRegister(true, null)
                login(
                    LoginRequest(null, registerRequestSaved.identity, registerRequestSaved.password, null),
                    { continueLogin() },
                    { failedLogin() },
                    { failedLogin() },
                    { errorLogin() },
                )
            } else if (value.code() == 422) {
                // 422: the body is parsed into RegisterError and handed to rebaseErrorList.
                errorUtils.parseRegisterError(value).apply {
                    rebaseErrorList(this)
                }
                view?.hideLoading()
            } else if (value.code() == 401) {
                // 401: renew the off-session token, then resend the saved request through a new
                // subscriber.
                generateOffToken({
                    registerRequestSaved.let { register(it) }
                }, {
                    viewOffSession?.showMessage("Falha ao tentar obter token de autorização")
                }, {
                    viewOffSession?.showMessage("Falha ao tentar obter token de autorização")
                })
            } else {
                // Any other status: an error alert whose retry calls askForRegister.
                view?.showErrorAlert(registerRequestListener, AlertMessages.ERROR_REQUEST)
                view?.hideLoading()
            }
        }

        fun askForRegister() {
            view?.showLoading()
            // Each attempt registers a fresh RegisterSubscriber; the request comes from
            // registerRequestSaved, so register must have run first.
            addSingleDisposable(userRepository.askForSignUp(registerRequestSaved)) {
                RegisterSubscriber()
            }
        }

        fun register(registerRequest: RegisterRequest) {
            // The request is saved first because askForRegister and the login after sign-up read it.
            registerRequestSaved = registerRequest
            askForRegister()
        }

        fun continueLogin() {
            // Sets the app's curriculum flag before fetching the user; home opens only if getUser
            // succeeds.
            VagasApplication.setShowsCurriculum(true)
            getUser({ successUser() }, { failedUser() }, { errorUser() })
        }

        /**
         * Each end state hides the loading shown by registerNewUser or askForRegister.
         */
        fun failedLogin() {
            view?.showMessage("Houve uma falha ao tentar registrar seu usuário. Por favor, tente novamente mais tarde.")
            view?.hideLoading()
        }

        fun errorLogin() {
            view?.hideLoading()
            view?.showAlert(null, Messages.ERROR_GENERIC)
        }

        fun successUser() {
            view?.hideLoading()
            view?.openHomeView()
        }

        fun failedUser() {
            view?.hideLoading()
            view?.showMessage("Houve uma falha ao tentar obter seus dados. Por favor, tente novamente.")
        }

        fun errorUser() {
            view?.hideLoading()
            view?.showAlert(null, Messages.ERROR_GENERIC)
        }
    }
}
