package br.com.lanlelin.jaya.vagas.presentation.components.conventional

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog

/**
 * Vertical LinearLayoutManager that survives the adapter's item count changing between a change
 * and its notification: RecyclerView's inconsistency exception is logged and that layout skipped.
 */
class WrapContentLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            VagasLog.e(e)
        }
    }
}
