package br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab

import androidx.fragment.app.Fragment

/**
 * Back inside a tab: the innermost child fragment handles it first, otherwise the tab's own
 * child back stack is popped. False when the tab has nothing to go back to.
 */
class BackPressImpl(private val parentFragment: Fragment?) : OnBackPressListener {

    override fun onBackPressed(): Boolean {
        val fragmentManager = parentFragment?.childFragmentManager ?: return false
        if (fragmentManager.backStackEntryCount == 0) return false
        val child = fragmentManager.fragments.lastOrNull() as? OnBackPressListener
        if (child?.onBackPressed() != true) fragmentManager.popBackStack()
        return true
    }
}
