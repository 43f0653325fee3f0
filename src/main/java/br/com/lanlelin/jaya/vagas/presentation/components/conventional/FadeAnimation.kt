package br.com.lanlelin.jaya.vagas.presentation.components.conventional

import android.view.View

/**
 * fadeIn shows the view by raising its alpha to 1; fadeOut lowers it to 0 and then removes the view
 * from the layout.
 */
object FadeAnimation {

    private const val DURATION = 300L

    fun fadeIn(view: View) {
        view.animate().cancel()
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(DURATION).setListener(null)
    }

    fun fadeOut(view: View) {
        view.animate().cancel()
        view.animate().alpha(0f).setDuration(DURATION).withEndAction { view.visibility = View.GONE }
    }
}
