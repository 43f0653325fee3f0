/*
 * Enforces single selection over a shared SelectionManager. Each Selectable's new state is stored
 * under its key, and once more than one entry is in state 2 or 3, every other entry is reset to 0
 * and its selectable is cleared.
 */
package com.zoho.desk.platform.sdk.ui.classic.recyclerview

class SingleSelectionCallback(
    val manager: SelectionManager,
    val key: String,
    val selectable: Selectable
) : Selectable.ValueListener {
    override fun onValueChanged(newValue: Int) {
        manager.states[key] = newValue
        if (manager.singleSelection) {
            synchronized(manager.lock) {

                // Number of entries in state 2 or 3
                val selectedCount = manager.states.values.count {
                    it == 2 || it == 3
                }

                // Example: this key moves to 2 while another entry is 3, so the count is 2 and the
                // other entry becomes 0. If only this entry is selected, nothing else changes.
                if (selectedCount > 1) {
                    manager.states.entries.forEach {
                        if (it.key != key) {
                            it.setValue(0)
                        }
                    }
                    manager.selectables.values.forEach {

                        if (it != selectable) {
                            it.clearSelection(true)
                        }
                    }
                } else return
            }
        }
    }
}
