package br.com.lanlelin.jaya.vagas.presentation.utils

import android.animation.Animator

/**
 * Ignores every event, so a listener can delegate to it and override only what it needs.
 */
object EmptyAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
