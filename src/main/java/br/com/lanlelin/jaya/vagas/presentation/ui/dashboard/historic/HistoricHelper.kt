/*
 * Pushes history screens onto the dashboard container with slide animations, and both public entry
 * points go through one shared transaction.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import br.com.lanlelin.jaya.vagas.R

/**
 * Opens the application history screens over the dashboard, so back returns to it.
 */
object HistoricHelper {

    fun addHistoricStatus(fragmentManager: FragmentManager, fragment: Fragment) = add(fragmentManager, fragment)

    fun addHistoricList(fragmentManager: FragmentManager, fragment: Fragment) = add(fragmentManager, fragment)

    private fun add(fragmentManager: FragmentManager, fragment: Fragment) {
        // add keeps the dashboard fragment underneath instead of replacing it.
        // addToBackStack(null) lets back pop the transaction, which then runs the last two
        // animations (slide in left, slide out right) in reverse of the forward pair.
        fragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            .add(R.id.container_dashboard, fragment)
            .addToBackStack(null)
            .commit()
    }
}
