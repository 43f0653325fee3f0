/*
 * Holds one form item, the refugee situation combo box with id 7, which sits between the document
 * ids 2 to 6 and the last part ids 8 and 9. Its fieldType is "REFUGEE_COMBO_BOX", distinct from
 * the "REFUGEE_CHECKBOX" of REFUGEE_CHECK_FIELD.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasFieldStyle
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasFormItem

enum class NewRegisterRefugeeFields(val registerFields: VagasFormItem) {
    REFUGEE_SITUATION(
        registerFields = VagasFormItem(
            fieldType = NewRegisterFieldTypes.REFUGEE_COMBO_BOX.toString(),
            fieldStyle = VagasFieldStyle.COMBO_BOX,
            id = 7,
            label = R.string.new_register_refugee_situation_label,
            value = "",
            placeholder = R.string.new_register_refugee_situation_placeholder,
            hint = R.string.new_register_refugee_situation_hint,
            contentDescription = R.string.new_register_refugee_situation_content_description,
            writeErrorHint = R.string.new_register_refugee_situation_error_hint,
            hasError = false
        ),
    ),
}
