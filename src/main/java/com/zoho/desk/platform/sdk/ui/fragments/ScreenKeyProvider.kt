/*
 * Returns the fragment's current screen key on each invocation.
 */
package com.zoho.desk.platform.sdk.ui.fragments

internal class ScreenKeyProvider(private val fragment: PlatformFragment) : () -> Any? {
    override fun invoke(): Any? {
        return fragment.screenKey
    }
}
