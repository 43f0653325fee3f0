/*
 * Keeps the register form items and the latest RegisterError, and derives two flags from that
 * error on each read.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData

import androidx.lifecycle.ViewModel
import br.com.lanlelin.jaya.vagas.datasource.model.RegisterError
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.form.VagasFormItemList

class NewRegisterViewModel: ViewModel() {
    var formItems = VagasFormItemList()
    var errorsLintList: RegisterError? = null
    /**
     * True only when an error is set and at least one of cpf, identity or dateBirth is non-empty;
     * if all three are null or empty, the result is false.
     */
    val hasErrorLints get() = errorsLintList != null && (!errorsLintList?.errors?.cpf.isNullOrEmpty() || !errorsLintList?.errors?.identity.isNullOrEmpty() || !errorsLintList?.errors?.dateBirth.isNullOrEmpty())
    /**
     * Falls back to false when no error is set or its errors are null.
     */
    val isCurriculumError get() = errorsLintList?.errors?.isCurriculum() ?: false
}
