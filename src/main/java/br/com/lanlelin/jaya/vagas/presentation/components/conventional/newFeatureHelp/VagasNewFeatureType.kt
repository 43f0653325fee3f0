/*
 * Describes each announced feature: the version string showFancy compares, the message resource it
 * shows, and the key that marks it seen.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.conventional.newFeatureHelp

import androidx.annotation.StringRes

import br.com.lanlelin.jaya.vagas.R

enum class VagasNewFeatureType(val appVersion: String, @StringRes val message: Int, val showOnceKey: String) {
    RECOMMENDATION_BOTTOM_BAR("12.2.1", R.string.new_feature_help_recommendation, "recommendation_new_tab")
}
