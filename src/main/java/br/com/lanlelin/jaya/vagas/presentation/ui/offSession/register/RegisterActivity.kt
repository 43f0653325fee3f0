/*
 * onCreate attaches both presenters, builds the form and asks for documents and countries. The
 * replies come back through saveCountriesList and saveDocTypesList, which fill the spinners and
 * filter the document types for the chosen country. Submitting runs local checks in forceRegister
 * and then hands a RegisterRequest to the presenter, which answers through the field-error
 * methods, the duplicate views or openHomeView. isBrazilian decides which identity fields are
 * shown and which are sent.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ActivityRegisterBinding
import br.com.lanlelin.jaya.vagas.databinding.ContentRegisterBinding
import br.com.lanlelin.jaya.vagas.datasource.model.DocType
import br.com.lanlelin.jaya.vagas.datasource.model.OptionItem
import br.com.lanlelin.jaya.vagas.datasource.model.RegisterRequest
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.VagasCustomField
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.OffSessionActivity
import br.com.lanlelin.jaya.vagas.presentation.utils.ValidatesHelper
import org.koin.android.ext.android.inject

/**
 * The classic register form: a CPF for Brazilians, or country, document type and number for
 * foreigners; a new profile is logged in and welcomed by SuccessRegisterActivity.
 */
class RegisterActivity : OffSessionActivity(), IRegister.View {

    private lateinit var binding: ActivityRegisterBinding
    /**
     * This is a getter, so it can be used only after onCreate sets binding.
     */
    private val form: ContentRegisterBinding get() = binding.registerContentArea
    private val presenter: RegisterPresenter by inject()
    private val webViewPresenter: WebViewPresenter by inject()

    /**
     * Index i matches position i of countrySpinner, because that spinner's adapter is built from
     * this list.
     */
    private var countries: List<OptionItem> = emptyList()
    /**
     * Holds every document type as received, before filtering by country.
     */
    private var docTypes: List<DocType> = emptyList()
    /**
     * Index i matches position i of docsSpinner.
     */
    private var filteredDocTypes: List<DocType> = emptyList()
    private var isBrazilian = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The views are attached and the form is built before the request, so the replies find a
        // view and the spinner listener is already in place.
        presenter.onTakeView(this)
        webViewPresenter.onTakeView(this)
        buildForm()
        presenter.getDocumentsAndCountries()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    private fun buildForm() = with(form) {
        nameCustomFiled.textInputEditText.hint = getString(R.string.ui_register_name_label)
        userCustomField.textInputEditText.hint = getString(R.string.ui_register_user_label)
        emailCustomField.textInputEditText.hint = getString(R.string.new_register_email_label)
        emailConfirmCustomField.textInputEditText.hint = getString(R.string.ui_register_email_confirm_label)
        passwordCustomField.textInputEditText.hint = getString(R.string.new_register_password_label)
        personalIdCustomField.textInputEditText.hint = getString(R.string.new_register_cpf_label)
        documentCustomField.textInputEditText.hint = getString(R.string.new_register_document_label)
        dateBirthCustomField.textInputEditText.hint = getString(R.string.ui_register_birth_label)
        termsCheckboxLabel.text = getString(R.string.new_register_apply_terms_label)
        registerButton.text = getString(R.string.register_button_label)
        // Positions in this spinner index R.array.languages_array_values in forceRegister, so both
        // arrays must keep the same order and length.
        languageSpinner.adapter = ArrayAdapter.createFromResource(this@RegisterActivity, R.array.languages_array, android.R.layout.simple_spinner_item)
        brazilianTextView.setOnClickListener { setBrazilian(true) }
        foreignerTextView.setOnClickListener { setBrazilian(false) }
        // The terms state lives in isSelected and is flipped on each click; forceRegister reads
        // that flag.
        termsCheckbox.setOnClickListener { termsCheckbox.isSelected = !termsCheckbox.isSelected }
        termsLink.setOnClickListener { webViewPresenter.openWebView(WebTypeViews.TERMS, this@RegisterActivity) }
        registerButton.setOnClickListener { forceRegister() }
        countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Refilters from the full list. getOrNull yields null when the countries are not
                // loaded yet or the position is out of range.
                presenter.getDocTypesByCountry(docTypes, countries.getOrNull(position))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // The form starts in Brazilian mode with the register button enabled.
        setBrazilian(true)
        hideLoading()
    }

    private fun setBrazilian(brazilian: Boolean) {
        isBrazilian = brazilian
        // The CPF area and the country area are never visible at the same time.
        form.personalIdRelativeLayout.visibility = if (brazilian) View.VISIBLE else View.GONE
        form.countryLinearLayout.visibility = if (brazilian) View.GONE else View.VISIBLE
    }

    /**
     * Checks the form and sends it; also called by the duplicate-register screen to send it again.
     */
    fun forceRegister() = with(form) {
        // && stops at the first failing check, so the later validators do not run.
        val valid = ValidatesHelper.validateEmail(emailCustomField, false, this@RegisterActivity) &&
                ValidatesHelper.validateEmailConfirmation(emailCustomField, emailConfirmCustomField, false, this@RegisterActivity) &&
                ValidatesHelper.validatePassword(passwordCustomField, this@RegisterActivity)
        if (!valid) return@with
        // Birthday and terms are checked only after the e-mail and password checks pass.
        if (!ValidatesHelper.validateBirthday(dateBirthCustomField.text(), 0)) return@with buildDateBirthInvalid()
        if (!termsCheckbox.isSelected) return@with showMessage(getString(R.string.new_register_apply_terms_error_hint))
        // For a Brazilian, cpf is the only identity field set. For a foreigner, cpf is null and
        // the country, document type and document come from the spinners and the document field;
        // an id is null if its list is empty. Language position 1 sends the second entry of
        // languages_array_values, parsed as an Int.
        presenter.register(RegisterRequest(
            name = nameCustomFiled.text(),
            identity = userCustomField.text(),
            email = emailCustomField.text(),
            password = passwordCustomField.text(),
            cpf = if (isBrazilian) presenter.buildCpf(personalIdCustomField.text()) else null,
            countryId = if (isBrazilian) null else countries.getOrNull(countrySpinner.selectedItemPosition)?.id,
            docTypeId = if (isBrazilian) null else filteredDocTypes.getOrNull(docsSpinner.selectedItemPosition)?.id,
            document = if (isBrazilian) null else documentCustomField.text(),
            dateBirth = dateBirthCustomField.text(),
            idiomId = resources.getStringArray(R.array.languages_array_values)[languageSpinner.selectedItemPosition].toInt(),
            termsAccepted = true
        ))
    }

    /**
     * Returns the trimmed text; an empty field gives an empty string.
     */
    private fun VagasCustomField.text() =
        textInputEditText.text.toString().trim()

    /**
     * The register button stays disabled while the progress view is shown.
     */
    override fun showLoading() {
        form.progressView.visibility = View.VISIBLE
        form.registerButton.isEnabled = false
    }

    override fun hideLoading() {
        form.progressView.visibility = View.GONE
        form.registerButton.isEnabled = true
    }

    override fun saveCountriesList(body: List<OptionItem>) {
        countries = body
        form.countrySpinner.adapter = CountryAdapter(this, body)
    }

    /**
     * Filters at once for the selected country, because the spinner listener only fires on a
     * selection. If no country is loaded, the country passed is null.
     */
    override fun saveDocTypesList(docTypes: List<DocType>) {
        this.docTypes = docTypes
        presenter.getDocTypesByCountry(docTypes, countries.getOrNull(form.countrySpinner.selectedItemPosition))
    }

    override fun buildDocTypesByCountry(docTypesFiltered: List<DocType>) {
        // Stored together with the adapter, so spinner positions and ids stay aligned.
        filteredDocTypes = docTypesFiltered
        form.docsSpinner.adapter = DocTypesAdapter(this, docTypesFiltered)
    }

    override fun buildUserExists() = form.userCustomField.buildError(getString(R.string.ui_register_user_exists))

    override fun buildPersonalIdInvalid() = form.personalIdCustomField.buildError(getString(R.string.new_register_cpf_error_hint))

    override fun buildDateBirthInvalid() = form.dateBirthCustomField.buildError(getString(R.string.ui_register_birth_invalid))

    /**
     * Clears only the text fields and the terms flag; the language spinner and the Brazilian or
     * foreigner choice are kept.
     */
    override fun resetAllFields() = with(form) {
        listOf(nameCustomFiled, userCustomField, emailCustomField, emailConfirmCustomField, passwordCustomField,
            personalIdCustomField, documentCustomField, dateBirthCustomField).forEach { it.textInputEditText.text?.clear() }
        termsCheckbox.isSelected = false
    }

    override fun openHomeView() {
        startActivity(Intent(this, SuccessRegisterActivity::class.java).apply {
            // Clearing the task means Back does not return to this form.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }

    override fun showDuplicateRegisterView() = showDuplicate(DuplicateRegisterFragment().newInstanceRegister(document()))

    override fun showDuplicateCurriculumView() = showDuplicate(DuplicateRegisterFragment().newInstanceCurriculum(document()))

    /**
     * Gives the CPF text for a Brazilian and the document text otherwise; this value is passed to
     * the duplicate screen.
     */
    private fun document() = (if (isBrazilian) form.personalIdCustomField else form.documentCustomField).text()

    private fun showDuplicate(fragment: DuplicateRegisterFragment) {
        // replace plus a back stack entry, so Back removes the duplicate screen and shows the form
        // again.
        supportFragmentManager.beginTransaction().replace(R.id.register_duplicate_fragment, fragment).addToBackStack(null).commit()
    }
}
