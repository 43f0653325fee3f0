package br.com.lanlelin.jaya.vagas.presentation.components.conventional

import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onHide once the list has scrolled down past hideThreshold pixels and onShow once it has
 * scrolled back up as far, each once per change.
 */
abstract class HidingScrollListener : RecyclerView.OnScrollListener() {

    private val hideThreshold = 20
    private var scrolledDistance = 0
    private var controlsVisible = true

    fun setControlsVisible(controlsVisible: Boolean) {
        this.controlsVisible = controlsVisible
        scrolledDistance = 0
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (controlsVisible && scrolledDistance > hideThreshold) {
            onHide()
            controlsVisible = false
            scrolledDistance = 0
        } else if (!controlsVisible && scrolledDistance < -hideThreshold) {
            onShow()
            controlsVisible = true
            scrolledDistance = 0
        }
        // Only movement against the current state counts towards the next change.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy
        }
    }

    abstract fun onHide()

    abstract fun onShow()
}
