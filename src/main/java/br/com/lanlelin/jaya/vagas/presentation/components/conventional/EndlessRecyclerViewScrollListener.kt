package br.com.lanlelin.jaya.vagas.presentation.components.conventional

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page once the user scrolls within visibleThreshold items of the end. Loading
 * stays set until the owner calls setLoading(false), so a page is asked for only once.
 */
abstract class EndlessRecyclerViewScrollListener(private var layoutManager: LinearLayoutManager?) :
    RecyclerView.OnScrollListener() {

    private val visibleThreshold = 5
    private var currentPage = 0
    private var loading = false

    fun setLayoutManager(layoutManager: LinearLayoutManager?) {
        this.layoutManager = layoutManager
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun resetState() {
        currentPage = 0
        loading = false
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val manager = layoutManager ?: return
        // Only downward scrolls can reach the end of the list.
        if (dy <= 0 || loading) return
        val totalItemCount = manager.itemCount
        if (manager.findLastVisibleItemPosition() + visibleThreshold >= totalItemCount) {
            loading = true
            currentPage++
            onLoadMore(totalItemCount, view, currentPage)
        }
    }

    abstract fun onLoadMore(totalItemsCount: Int, view: RecyclerView, currentPage: Int)
}
