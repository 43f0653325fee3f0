package br.com.lanlelin.jaya.vagas.presentation.utils

import android.content.res.Configuration
import android.content.res.Resources

/**
 * The display's size in pixels and whether it is larger than the small size class.
 */
class Screen(resources: Resources) {
    val width: Int = resources.displayMetrics.widthPixels
    val height: Int = resources.displayMetrics.heightPixels
    val isNotSmall: Boolean =
        (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >
                Configuration.SCREENLAYOUT_SIZE_SMALL
}
