/*
 * Holds the email and password items, ids 0 and 1, that open the registration form, each as a
 * fixed VagasFormItem on an enum constant. Labels, hints and error hints are string resource ids,
 * and every value starts as an empty string with hasError false.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasFieldStyle
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasFormItem

//FIXME trobar una manera de darles valor a los label, textToShow, placeholder desde el viewmodel
enum class NewRegisterFieldsFirstPart(val registerFields: VagasFormItem) {
    /**
     * Takes its content description from the document resource rather than an email one;
     * PASSWORD_FIELD does the same.
     */
    EMAIL_FIELD(
        registerFields = VagasFormItem(
            fieldType = NewRegisterFieldTypes.EMAIL.toString(),
            fieldStyle = VagasFieldStyle.NORMAL,
            id = 0,
            label = R.string.new_register_email_label,
            value = "",
            placeholder = 0,
            hint = R.string.new_register_email_hint,
            contentDescription = R.string.new_register_document_content_description,
            writeErrorHint = R.string.new_register_email_error_hint,
            hasError = false
        ),
    ),
    /**
     * The only item in this enum with the PASSWORD style; its fieldType string is "PASSWORD".
     */
    PASSWORD_FIELD(
        registerFields = VagasFormItem(
            fieldType = NewRegisterFieldTypes.PASSWORD.toString(),
            fieldStyle = VagasFieldStyle.PASSWORD,
            id = 1,
            label = R.string.new_register_password_label,
            value = "",
            placeholder = 0,
            hint = R.string.new_register_password_hint,
            contentDescription = R.string.new_register_document_content_description,
            writeErrorHint = R.string.new_register_password_error_hint,
            hasError = false
        ),
    )
}
