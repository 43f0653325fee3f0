/*
 * Declares the register screen's two contracts. The presenter loads document types and countries,
 * checks a CPF, filters document types by the selected country and sends a register request. The
 * view receives loading state, lists, validation failures, home navigation, a field reset and
 * duplicate-register or duplicate-curriculum notices.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register

import br.com.lanlelin.jaya.vagas.datasource.model.DocType
import br.com.lanlelin.jaya.vagas.datasource.model.OptionItem
import br.com.lanlelin.jaya.vagas.datasource.model.RegisterRequest
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.IOffSession

interface IRegister {
    interface Presenter : IOffSession.Presenter {
        fun getDocumentsAndCountries()
        fun buildCpf(cpf: String): String?
        fun register(registerRequest: RegisterRequest)
        fun getDocTypesByCountry(docTypes: List<DocType>?, countrySelected: OptionItem?)
    }

    interface View : IOffSession.View {
        fun showLoading()
        fun hideLoading()
        fun saveCountriesList(body: List<OptionItem>)
        fun saveDocTypesList(docTypes: List<DocType>)
        fun buildUserExists()
        fun buildPersonalIdInvalid()
        fun buildDateBirthInvalid()
        fun openHomeView()
        fun buildDocTypesByCountry(docTypesFiltered: List<DocType>)
        fun resetAllFields()
        fun showDuplicateRegisterView()
        fun showDuplicateCurriculumView()
    }
}
