/*
 * Builds one AnimatorSet that animates a named float property from start to end on each given
 * view, with one shared duration.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

object ViewUtils {

    fun buildListChildAnimation(
        listView: List<View>,
        animationName: String,
        start: Float,
        end: Float,
        animationDuration: Long,
        startDelay: Long
    ): AnimatorSet = AnimatorSet().apply {
        listView.forEach {
            val tempAnim: ObjectAnimator = ObjectAnimator.ofFloat(it, animationName, start, end)
            tempAnim.duration = animationDuration
            this@apply.playTogether(tempAnim)
        }
        // The delay is set on the whole set, so every view waits the same time. An empty list
        // gives an empty set.
        this@apply.startDelay = startDelay
    }

}
