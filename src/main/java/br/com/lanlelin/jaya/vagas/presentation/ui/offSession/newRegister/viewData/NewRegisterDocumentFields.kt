/*
 * Declares the document part of the registration form as enum constants, each carrying a prebuilt
 * VagasFormItem and a private flag that splits the constants into two groups. Callers never read
 * the flag directly; they ask the companion for one group. getLocalFields yields only CPF_FIELD,
 * and getForeignFields yields the other four in declaration order: country, refugee check, doc
 * type, doc number. Their ids 2 to 6 continue after email and password (0, 1) and come before the
 * refugee situation (7) and the last part (8, 9).
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasFieldStyle
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasFormItem

enum class NewRegisterDocumentFields(val registerFields: VagasFormItem, private val isForeign: Boolean) {
    /**
     * The only constant with isForeign = false, so it is the whole result of getLocalFields.
     */
    CPF_FIELD(
        registerFields = VagasFormItem(
            fieldType = NewRegisterFieldTypes.LOCAL.toString(),
            fieldStyle = VagasFieldStyle.CPF,
            id = 2,
            label = R.string.new_register_cpf_label,
            value = "",
            placeholder = 0,
            hint = R.string.new_register_cpf_hint,
            contentDescription = R.string.new_register_cpf_content_description,
            writeErrorHint = R.string.new_register_cpf_error_hint,
            hasError = false
        ),
        isForeign = false
    ),
    /**
     * fieldType is stored as the enum name string; NewRegisterFieldTypes does not override
     * toString, so it is "COUNTRIES".
     */
    COUNTRY_FIELD(
        registerFields = VagasFormItem(
            fieldType = NewRegisterFieldTypes.COUNTRIES.toString(),
            fieldStyle = VagasFieldStyle.COMBO_BOX,
            id = 3,
            label = R.string.new_register_country_label,
            value = "",
            placeholder = R.string.select_country_placeholder,
            hint = R.string.new_register_country_hint,
            contentDescription = R.string.new_register_country_content_description,
            writeErrorHint = R.string.new_register_country_error_hint,
            hasError = false
        ),
        isForeign = true
    ),
    /**
     * Reuses the hint, content description and error hint resources of DOC_NUMBER_FIELD, so
     * editing those strings changes both fields.
     */
    REFUGEE_CHECK_FIELD(
        registerFields = VagasFormItem(
            fieldType = NewRegisterFieldTypes.REFUGEE_CHECKBOX.toString(),
            fieldStyle = VagasFieldStyle.CHECKBOX,
            id = 4,
            label = R.string.new_register_refugee_check_label,
            value = "",
            placeholder = 0,
            hint = R.string.new_register_document_hint,
            contentDescription = R.string.new_register_document_content_description,
            writeErrorHint = R.string.new_register_document_error_hint,
            hasError = false
        ),
        isForeign = true
    ),
    /**
     * One of three COMBO_BOX entries across the register enums (with country and idiom), and one
     * of two in this enum.
     */
    DOC_TYPE_FIELD(
        registerFields = VagasFormItem(
            fieldType = NewRegisterFieldTypes.DOC_TYPES.toString(),
            fieldStyle = VagasFieldStyle.COMBO_BOX,
            id = 5,
            label = R.string.new_register_doc_type_label,
            value = "",
            placeholder = R.string.new_register_doc_type_placeholder,
            hint = R.string.new_register_doc_type_hint,
            contentDescription = R.string.new_register_doc_type_content_description,
            writeErrorHint = R.string.new_register_doc_type_error_hint,
            hasError = false
        ),
        isForeign = true
    ),
    /**
     * Uses the NORMAL style for free text input, unlike the combo boxes and checkbox above it.
     */
    DOC_NUMBER_FIELD(
        registerFields = VagasFormItem(
            fieldType = NewRegisterFieldTypes.DOC_NUMBER.toString(),
            fieldStyle = VagasFieldStyle.NORMAL,
            id = 6,
            label = R.string.new_register_document_label,
            value = "",
            placeholder = 0,
            hint = R.string.new_register_document_hint,
            contentDescription = R.string.new_register_document_content_description,
            writeErrorHint = R.string.new_register_document_error_hint,
            hasError = false
        ),
        isForeign = true
    );

    companion object {
        /**
         * filter keeps declaration order over entries and builds a new list on each call, so
         * reordering the constants reorders the foreign fields returned.
         */
        fun getForeignFields(): List<NewRegisterDocumentFields> {
            return NewRegisterDocumentFields.entries.filter { it.isForeign }
        }
        /**
         * Returns [CPF_FIELD] now; any new constant declared with isForeign = false would be added
         * here in declaration order.
         */
        fun getLocalFields(): List<NewRegisterDocumentFields> {
            return NewRegisterDocumentFields.entries.filter { !it.isForeign }
        }

    }
}
