package br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab

/**
 * Returns true when the back press was handled inside the fragment.
 */
interface OnBackPressListener {
    fun onBackPressed(): Boolean
}
