/*
 * Wraps Android calls whose signatures changed between SDK levels. Each one checks
 * Build.VERSION.SDK_INT, uses the newer API when it is available and falls back to the deprecated
 * call otherwise, so callers need no version checks of their own.
 */
package br.com.lanlelin.jaya.vagas.presentation.extensions

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.os.Parcelable
import android.widget.ScrollView

/**
 * The window's size in pixels: x is the width and y the height.
 */
fun Activity.screenSize(): Point =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val bounds = windowManager.currentWindowMetrics.bounds
        Point(bounds.width(), bounds.height())
    } else {
        Point().also {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getSize(it)
        }
    }

/**
 * On both branches a package name that is not installed throws NameNotFoundException, so callers
 * must catch it.
 */
@Throws(PackageManager.NameNotFoundException::class)
fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // The newer overload takes a PackageInfoFlags object built from the same bit flags widened
        // to a Long.
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        getPackageInfo(packageName, flags)
    }

fun <T : Parcelable> Intent.getParcelableExtraCompat(name: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // Both branches return null when no extra is stored under that name.
        getParcelableExtra(name, clazz)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra(name)
    }

/**
 * Scrolls smoothly until y is at the top, once the pending layout has run.
 */
fun ScrollView.scrollTo(y: Int) {
    // The x coordinate is always 0, so only vertical position changes.
    post { smoothScrollTo(0, y) }
}
