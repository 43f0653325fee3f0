/*
 * Shows a one-time spotlight over a view to announce a feature, tinting the status bar dark green
 * while it is up. It restores the toolbar color when the spotlight is dismissed, skipped or
 * hidden. The built view is kept in a field so hideFancy and isShowing can act on it after
 * showFancy.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.conventional.newFeatureHelp

import android.view.Gravity
import android.view.View

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemeColorHelper

import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.listener.DismissListener

class VagasNewFeatureHelp {

    private var fancy: FancyShowCaseView? = null

    fun showFancy(activity: SessionActivity, focusView: View, radiusFactor: Double, featureType: VagasNewFeatureType) {
        // A spotlight is built only when appVersion equals "13.1.0"; for any other value nothing
        // is built and fancy keeps its previous value.
        if (featureType.appVersion == "13.1.0") {
            // The showOnce key lets the library remember that this spotlight was seen. Both
            // dismiss paths undo the dark green tint set below.
            fancy = FancyShowCaseView.Builder(activity)
                .focusOn(focusView)
                .title(activity.getString(featureType.message))
                .titleGravity(Gravity.CENTER)
                .closeOnTouch(true)
                .showOnce(featureType.showOnceKey)
                .focusCircleRadiusFactor(radiusFactor)
                .dismissListener(object : DismissListener {
                    override fun onDismiss(id: String?) {
                        ThemeColorHelper.changeStatusBarColor(R.color.toolbarColor, activity)
                    }

                    override fun onSkipped(id: String?) {
                        ThemeColorHelper.changeStatusBarColor(R.color.toolbarColor, activity)
                    }
                })
                .build()
            fancy?.show()


            // The tint is set only when the key was not used before, so a repeat call suppressed
            // by showOnce leaves the status bar alone.
            if(isShowing()){
                ThemeColorHelper.changeStatusBarColor(R.color.colorDarkGreen, activity)
            }
        }
    }

    fun hideFancy(activity: SessionActivity) {
        // The color is reset before hiding; if showFancy never built a view, fancy is null and
        // only the color changes.
        ThemeColorHelper.changeStatusBarColor(R.color.toolbarColor, activity)
        fancy?.hide()
    }

    fun isShowing(): Boolean {
        // True only when a spotlight has been built and the library reports it as not shown
        // before.
        return fancy != null && !fancy!!.isShownBefore
    }
}
