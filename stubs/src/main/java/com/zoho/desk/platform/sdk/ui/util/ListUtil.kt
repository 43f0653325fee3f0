// Stand-in for the portal screen renderer's list helper (not served by any registry).
package com.zoho.desk.platform.sdk.ui.util

internal fun <T> List<T>.containsMatching(predicate: (T) -> Boolean) = any(predicate)
