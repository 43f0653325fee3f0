/*
 * Holds standalone helpers with no shared state: launching work on the main dispatcher, showing
 * and hiding the soft keyboard, finding platform fragments, converting dp to pixels, and giving
 * defaults for nullable numbers, strings and booleans.
 */
package com.zoho.desk.platform.sdk.ui.util

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentManager
import com.google.android.material.appbar.AppBarLayout
import com.zoho.desk.image.ZDGradientDrawable
import com.zoho.desk.platform.sdk.ui.classic.NestedComponentListener
import com.zoho.desk.platform.sdk.ui.fragments.PlatformFragment
import com.zoho.desk.platform.sdk.view.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun launchOnMain(block: suspend CoroutineScope.() -> Unit) {
    // Each call creates its own scope and drops it, so the block is tied to no view or fragment
    // lifecycle.
    CoroutineScope(Dispatchers.Main).launch { block() }
}

internal fun View.hideKeyboard(clearFocus: Boolean = true): Boolean {
    if (clearFocus) clearFocus()
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The return value is the input method manager's own result for the hide request.
    return inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

internal fun View.showKeyboard() {
    requestFocus()
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, 0)
}

internal fun FragmentManager.getNavFragments(): List<PlatformFragment> {
    return fragments.filterIsInstance<PlatformFragment>()
}

internal fun FragmentManager.getTopFragment(): PlatformFragment? {
    return if (backStackEntryCount > 0) {
        // The name of the top back-stack entry serves as a fragment tag, so the fragment is found
        // only if it was added with that tag. An empty stack or a fragment that is not a
        // PlatformFragment gives null.
        val fragmentTag = getBackStackEntryAt((backStackEntryCount - 1)).name
        return findFragmentByTag(fragmentTag) as? PlatformFragment
    }
    else null
}

internal fun View.findAppBarLayout(): AppBarLayout? {
    return findViewById(R.id.z_platform_appbar_layout)
}

internal fun <T: View?> T.hideIf(condition: () -> Boolean): T {
    // The condition runs only for a non-null receiver, and a false condition leaves visibility
    // unchanged.
    if (this != null && condition()) this.visibility = View.GONE
    return this
}

internal inline val NestedComponentListener.secureGetBundle: Bundle?
    inline get() = bundleProvider?.invoke()?.getBundle("Z_PLATFORM_VIEW_STATE")

internal fun Float.dpToPx(context: Context) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics)
@Suppress("UNCHECKED_CAST")
internal fun <T : Number> T.numberToPx(context: Context): T = this.toFloat().dpToPx(context) as T
/**
 * The result is truncated; for example, 1.5 dp at density 1.5 is 2.25 px and gives 2.
 */
internal fun Float.dpToPxInt(context: Context): Int = this.dpToPx(context).toInt()
/**
 * The extension above compiles to the same JVM signature, so this one needs its own JVM name.
 */
@JvmName("dpToPxIntOf") internal fun dpToPxInt(value: Float, context: Context): Int = value.dpToPxInt(context)

internal fun ZDGradientDrawable?.buildGradient(block: ZDGradientDrawable.() -> Unit): ZDGradientDrawable {
    // The receiver is reused when present; otherwise the block is applied to a new drawable.
    val drawable = this ?: ZDGradientDrawable()
    drawable.block()
    return drawable
}

internal fun Float.positiveOrNull(): Float? = takeIf { it > 0f }

internal fun Int?.positiveOrNull(): Int? = this?.takeIf { it > 0 }

internal fun Float.nonZeroOrNull(): Float? = takeIf { it != 0f }

internal fun Int?.nonZeroOrNull(): Int? = this?.takeIf { it != 0 }

// Reified, so the zero is of the caller's own type (an Int zero is no Float or Double).
internal inline fun <reified T : Number> T?.orZero(): T {
    if (this != null) return this
    try {
        // Int, Short, Byte and other Number types fall through to an Int zero. For any type but
        // Int the cast fails and is rethrown with the message below.
        return when (T::class) {
            Float::class -> 0f
            Double::class -> 0.0
            Long::class -> 0L
            else -> 0
        } as T
    } catch (e: ClassCastException) {
        throw ClassCastException("This object type is not a Number")
    }
}

internal fun String?.nullIfEmpty(): String? = this?.takeIf { it.isNotEmpty() }

internal fun Boolean?.orFalse(): Boolean = this ?: false

/**
 * The loop stops at the first match, and an empty iterable gives false.
 */
internal fun <T> Iterable<T>.hasAny(predicate: (T) -> Boolean): Boolean {
    for (item in this) {
        if (predicate(item)) return true
    }
    return false
}
