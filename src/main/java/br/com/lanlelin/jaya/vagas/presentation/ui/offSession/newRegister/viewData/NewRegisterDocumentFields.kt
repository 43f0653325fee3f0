package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasFieldStyle
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasFormItem

/**
 * Document fields of the register form. isForeign splits them: CPF_FIELD is the only local entry,
 * the other four are returned together as foreign fields.
 */
enum class NewRegisterDocumentFields(val registerFields: VagasFormItem, private val isForeign: Boolean) {
    /**
     * Keyed as LOCAL rather than a CPF type, so key lookups for this field must use LOCAL.
     * viewOrder runs across all register enums: email 0, password 1, these 2–6, refugee situation
     * 7, idiom 8, terms 9. Keep the numbers unique when adding fields.
     */
    CPF_FIELD(
        registerFields = VagasFormItem(
            key = NewRegisterFieldTypes.LOCAL.toString(),
            style = VagasFieldStyle.CPF,
            viewOrder = 2,
            label = R.string.new_register_cpf_label,
            textToShow = "",
            placeholder = 0,
            hintToShow = R.string.new_register_cpf_hint,
            contentDescription = R.string.new_register_cpf_content_description,
            hintError = R.string.new_register_cpf_error_hint,
            hasErrorText = false
        ),
        isForeign = false
    ),
    COUNTRY_FIELD(
        registerFields = VagasFormItem(
            key = NewRegisterFieldTypes.COUNTRIES.toString(),
            style = VagasFieldStyle.COMBO_BOX,
            viewOrder = 3,
            label = R.string.new_register_country_label,
            textToShow = "",
            placeholder = R.string.select_country_placeholder,
            hintToShow = R.string.new_register_country_hint,
            contentDescription = R.string.new_register_country_content_description,
            hintError = R.string.new_register_country_error_hint,
            hasErrorText = false
        ),
        isForeign = true
    ),
    /**
     * Reuses the document hint, description and error strings instead of refugee-specific ones.
     */
    REFUGEE_CHECK_FIELD(
        registerFields = VagasFormItem(
            key = NewRegisterFieldTypes.REFUGEE_CHECKBOX.toString(),
            style = VagasFieldStyle.CHECKBOX,
            viewOrder = 4,
            label = R.string.new_register_refugee_check_label,
            textToShow = "",
            placeholder = 0,
            hintToShow = R.string.new_register_document_hint,
            contentDescription = R.string.new_register_document_content_description,
            hintError = R.string.new_register_document_error_hint,
            hasErrorText = false
        ),
        isForeign = true
    ),
    DOC_TYPE_FIELD(
        registerFields = VagasFormItem(
            key = NewRegisterFieldTypes.DOC_TYPES.toString(),
            style = VagasFieldStyle.COMBO_BOX,
            viewOrder = 5,
            label = R.string.new_register_doc_type_label,
            textToShow = "",
            placeholder = R.string.new_register_doc_type_placeholder,
            hintToShow = R.string.new_register_doc_type_hint,
            contentDescription = R.string.new_register_doc_type_content_description,
            hintError = R.string.new_register_doc_type_error_hint,
            hasErrorText = false
        ),
        isForeign = true
    ),
    DOC_NUMBER_FIELD(
        registerFields = VagasFormItem(
            key = NewRegisterFieldTypes.DOC_NUMBER.toString(),
            style = VagasFieldStyle.NORMAL,
            viewOrder = 6,
            label = R.string.new_register_document_label,
            textToShow = "",
            placeholder = 0,
            hintToShow = R.string.new_register_document_hint,
            contentDescription = R.string.new_register_document_content_description,
            hintError = R.string.new_register_document_error_hint,
            hasErrorText = false
        ),
        isForeign = true
    );

    companion object {
        /**
         * Entries come back in declaration order (country, refugee check, doc type, doc number),
         * which matches their viewOrder 3–6.
         */
        fun getForeignFields(): List<NewRegisterDocumentFields> {
            return NewRegisterDocumentFields.entries.filter { it.isForeign }
        }
        /**
         * With the entries shown this yields only CPF_FIELD. It would return an empty list if
         * every entry were foreign.
         */
        fun getLocalFields(): List<NewRegisterDocumentFields> {
            return NewRegisterDocumentFields.entries.filter { !it.isForeign }
        }

    }
}
