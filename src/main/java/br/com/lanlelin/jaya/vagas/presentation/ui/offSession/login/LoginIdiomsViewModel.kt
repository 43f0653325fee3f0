package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login

import br.com.lanlelin.jaya.vagas.datasource.model.OptionItem

/**
 * The languages of the profiles an e-mail belongs to; choosing is required when there is more
 * than one.
 */
class LoginIdiomsViewModel {

    class Idiom(val id: Int, val description: String)

    var idiomList: List<Idiom> = emptyList()
        private set

    val isRequired: Boolean get() = idiomList.size > 1

    fun setIdioms(idioms: List<OptionItem>) {
        idiomList = idioms.map { Idiom(it.id, it.name) }
    }

    fun clear() {
        idiomList = emptyList()
    }

    fun getIdiomLabelChoose(id: Int): String = idiomList.firstOrNull { it.id == id }?.description ?: ""
}
