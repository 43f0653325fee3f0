/*
 * Holds the language combo box and the terms checkbox, ids 8 and 9, placed after the document
 * fields (2 to 6) and the refugee situation (7). Both are fixed VagasFormItem values on enum
 * constants, with empty values and hasError false.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasFieldStyle
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasFormItem

enum class NewRegisterFieldsLastPart(val registerFields: VagasFormItem) {
    /**
     * The only entry here with a placeholder resource; TERMS_APPLY passes 0. Its fieldType string
     * is "IDIOM".
     */
    IDIOM_FIELD(
        registerFields = VagasFormItem(
            fieldType = NewRegisterFieldTypes.IDIOM.toString(),
            fieldStyle = VagasFieldStyle.COMBO_BOX,
            id = 8,
            label = R.string.new_register_idiom_label,
            value = "",
            placeholder = R.string.new_register_idiom_placeholder,
            hint = R.string.new_register_idiom_hint,
            contentDescription = R.string.new_register_idiom_content_description,
            writeErrorHint = R.string.new_register_idiom_error_hint,
            hasError = false
        ),
    ),
    /**
     * Shares its name with NewRegisterFieldTypes.TERMS_APPLY, whose name "TERMS_APPLY" becomes the
     * fieldType string stored in the item.
     */
    TERMS_APPLY(
        registerFields = VagasFormItem(
            fieldType = NewRegisterFieldTypes.TERMS_APPLY.toString(),
            fieldStyle = VagasFieldStyle.CHECKBOX,
            id = 9,
            label = R.string.new_register_apply_terms_label,
            value = "",
            placeholder = 0,
            hint = R.string.new_register_apply_terms_hint,
            contentDescription = R.string.new_register_apply_terms_content_description,
            writeErrorHint = R.string.new_register_apply_terms_error_hint,
            hasError = false
        ),
    )
}
