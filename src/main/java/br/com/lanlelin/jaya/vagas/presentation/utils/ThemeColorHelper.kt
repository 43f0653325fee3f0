package br.com.lanlelin.jaya.vagas.presentation.utils

import android.app.Activity
import androidx.core.content.ContextCompat

/**
 * Reads and sets the colour of the activity's status bar. A null activity is ignored.
 */
object ThemeColorHelper {

    @JvmStatic
    fun changeStatusBarColor(colorId: Int, activity: Activity?) {
        activity?.let { setStatusBarColor(ContextCompat.getColor(it, colorId), it) }
    }

    @JvmStatic
    fun getStatusBarColor(activity: Activity): Int = activity.window.statusBarColor

    @JvmStatic
    fun setStatusBarColor(color: Int, activity: Activity?) {
        activity?.window?.statusBarColor = color
    }
}
