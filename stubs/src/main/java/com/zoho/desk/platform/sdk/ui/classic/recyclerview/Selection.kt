// Stand-in for the portal screen renderer's selection state (not served by any registry).
package com.zoho.desk.platform.sdk.ui.classic.recyclerview

/** A view that can be selected; its listener gets the new state (0 none, 2 selected). */
interface Selectable {
    fun interface ValueListener {
        fun onValueChanged(newValue: Int)
    }

    fun clearSelection(notify: Boolean)
}

/** The selection state of a list's rows, by row id. */
class SelectionManager(val singleSelection: Boolean) {
    val states = HashMap<String, Int>()
    val lock = Any()
    val selectables = HashMap<String, Selectable>()
}
