/*
 * Holds data rows for a RecyclerView, placed after an optional header row and before an optional
 * loader row. When hasHeader is true, adapter positions are one higher than data indexes, both in
 * direct notify calls and in diff results routed through headerOffsetCallback. A scroll listener
 * added on attach asks the LoadMoreListener for the next page near the end and shows the loader.
 * addItems then decides from pageSize whether more pages exist and hides the loader. View types 1,
 * 3 and 4 are used for header, loader and footer; all other types go to the subclass.
 */
package com.zoho.desk.platform.sdk.ui.classic.recyclerview.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.zoho.desk.platform.binder.core.ZPlatformDiffUtil

/**
 * A RecyclerView adapter with load more, header and loader support.
 * @param  loadMoreListener :listener to handle load more ,
 *        pageSize: based on this delta calculate hasMore
 */

abstract class LoadMoreAdapter<H, T, F>() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_NONE: Int = 0
    }

    /**
     * Holds data rows only, so its indexes are adapter positions minus the header offset.
     */
    private val items: ArrayList<T> = arrayListOf()
    /**
     * While true, it adds the loader row to itemCount when loaderEnabled is set, and it stops the
     * scroll listener from requesting again.
     */
    private var loading: Boolean = false
    /**
     * Starts true and is recomputed by addItems; once false, scrolling requests no more pages.
     */
    private var hasMore: Boolean = true
    private var loadMoreListener: LoadMoreListener<T>? = null
    /**
     * Used twice: nothing is requested until items holds at least this many rows, and a request
     * fires when the rows past the visible window number at most this many.
     */
    private var loadMoreThreshold: Int = 10
    /**
     * Stays 0 with the no-argument constructor, which makes hasMore true after every addItems.
     */
    private var pageSize: Int = 0
    /**
     * When set, each mutation diffs the old list against a changed copy; when null, mutations fall
     * back to plain notify calls.
     */
    var diffUtil: ZPlatformDiffUtil? = null
    var loaderEnabled: Boolean = true
    var hasHeader: Boolean = false
    var header: H? = null

    // Diff positions are data indexes; with a header, each row sits one position lower.
    private val headerOffsetCallback = object : ListUpdateCallback {
        private val offset get() = if (hasHeader) 1 else 0
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + offset, count)
        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + offset, count)
        override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition + offset, toPosition + offset)
        override fun onChanged(position: Int, count: Int, payload: Any?) =
            notifyItemRangeChanged(position + offset, count, payload)
    }

    interface LoadMoreListener<T> {
        fun onLoadMore(lastPosition: Int, lastItem: T?)
    }

    /**
     * Only this constructor sets a listener, so adapters built without it never register the
     * scroll listener.
     */
    constructor(
        loadMoreListener: LoadMoreListener<T>,
        pageSize: Int
    ) : this() {
        this.loadMoreListener = loadMoreListener
        this.pageSize = pageSize
    }

    abstract fun getDataViewType(position: Int): Int
    abstract fun createDataViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<T>
    open fun createHeaderViewHolder(parent: ViewGroup): ItemViewHolder<H>? {
        return null
    }

    open fun createLoaderViewHolder(parent: ViewGroup): ItemViewHolder<Boolean>? {
        return null
    }


    override fun getItemViewType(position: Int): Int {

        // For first, we always have to check whether the header is enabled or not
        if (position == 0 && hasHeader)
            return 1

        // Returns the last index of the list
        if (itemCount > 0)
            getLastPosition()

        // Example: with a header, 5 items and loading, itemCount is 7, so position 6 is the loader
        // and position 3 maps to data index 2.
        if (loaderEnabled && loading && position == getLastPosition())
            return 3

        return getDataViewType(if (hasHeader) position - 1 else position)
    }

    override fun getItemCount(): Int {
        val headerCount = if (hasHeader) 1 else 0
        // Example: header on, 5 items and loading gives 5 + 1 + 1 = 7; with loading off it gives
        // 6.
        return items.size + if (loaderEnabled && loading) headerCount + 1 else headerCount
    }

    fun getLastPosition() = itemCount - 1

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        loadMoreListener?.let { listener ->
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Reacts only to downward or zero scrolls, and never while a request is
                    // pending.
                    if (dy >= 0 && !loading) {
                        if (items.size >= loadMoreThreshold && hasMore) {
                            val visibleItems = recyclerView.childCount
                            val totalItems = itemCount
                            // The cast requires a LinearLayoutManager or a subclass of it; any
                            // other manager throws here.
                            val pastVisibleItems =
                                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                            val headerCount = if (hasHeader) 1 else 0
                            // Because loading is false at this point, lastPosition equals
                            // items.size, so items[lastPosition - 1] is the last data row even
                            // with a header.
                            val lastPosition =
                                totalItems - if (loaderEnabled && loading) headerCount + 1 else headerCount
                            // Example: 40 total, 8 children, first visible at 25: 40 - 8 = 32 <=
                            // 25 + 10 = 35, so the next page is requested.
                            if (totalItems - visibleItems <= pastVisibleItems + loadMoreThreshold) {
                                // Setting loading before calling the listener shows the loader and
                                // blocks repeat requests from later scroll events.
                                setLoading(true)
                                listener.onLoadMore(lastPosition, items[lastPosition - 1])
                            }
                        }
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // header
            1 -> createHeaderViewHolder(parent)
                ?: throw Exception("onCreateHeaderViewHolder must not return null when isHeaderEnabled is 'true'")
            // footer
            4 -> throw Exception("onCreateFooterViewHolder must not return null when isFooterEnabled is 'true'")
            // loader
            3 -> createLoaderViewHolder(parent)
                ?: throw Exception("onCreateLoaderViewHolder must not return null when isLoaderEnabled is 'true'")
            else -> createDataViewHolder(parent, viewType)
        }
    }

    /**
     * Takes an adapter position, not a data index; with a header, position 0 maps to index -1 and
     * throws.
     */
    fun getItem(position: Int): T {
        return items[position - if (hasHeader) 1 else 0]
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)

        @Suppress("UNCHECKED_CAST")
        val itemHolder = holder as ItemViewHolder<Any?>
        when (viewType) {
            1 -> itemHolder.bind(header)
            3 -> itemHolder.bind(true)
            4 -> itemHolder.bind(null)
            else -> itemHolder.bind(items[position - if (hasHeader) 1 else 0])
        }
    }

    fun clearItems() {
        // Bypasses the diff and leaves hasMore and loading unchanged.
        items.clear()
        notifyDataSetChanged()
    }


    fun addItem(item: T, position: Int) {
        // The diff runs on a copy before items changes, because the DiffResult must compare the
        // old list with the new one.
        val diff = ArrayList<T>().apply {
            addAll(items)
        }

        // A position past the end appends, as items does below.
        diff.add(position.coerceAtMost(diff.size), item)
        val diffCb = calculateDiff(items, diff)
        // Example: with 3 items, position 7 appends at index 3; apply returns the size taken
        // before the add, so adapter position 3 is notified, or 4 with a header.
        val pos = if (position > items.size) {
            items.size.apply {
                items.add(item)
            }
        } else {
            items.add(position, item)
            position
        }
        diffCb?.run {
            diffCb.dispatchUpdatesTo(headerOffsetCallback)
        } ?: notifyItemInserted(pos + if (hasHeader) 1 else 0)
    }

    fun removeItem(position: Int) {
        val diff = ArrayList<T>().apply {
            addAll(items)
        }

        // An out-of-range data index throws here on the copy, before items is touched.
        diff.removeAt(position)
        val diffCb = calculateDiff(items, diff)
        items.removeAt(position)
        diffCb?.run {
            diffCb.dispatchUpdatesTo(headerOffsetCallback)
        } ?: notifyItemRemoved(position + if (hasHeader) 1 else 0)
    }

    fun updateItem(item: T, position: Int) {
        val diff = ArrayList<T>().apply {
            addAll(items)
        }

        diff[position] = item
        // With diffUtil set, areContentsTheSame decides whether a change is dispatched for this
        // row.
        val diffCb = calculateDiff(items, diff)
        items[position] = item
        diffCb?.run {
            diffCb.dispatchUpdatesTo(headerOffsetCallback)
        } ?: notifyItemChanged(position + if (hasHeader) 1 else 0)
    }


    fun replaceItems(data: ArrayList<T>) {
        // Without diffUtil the whole set is refreshed; hasMore and loading keep their values.
        val diffCb = calculateDiff(items, data)
        items.clear()
        items.addAll(data)
        diffCb?.run {
            diffCb.dispatchUpdatesTo(headerOffsetCallback)
        } ?: notifyDataSetChanged()
    }

    /**
     * A null result is the signal every mutator uses to fall back to plain notify calls.
     */
    fun <E> calculateDiff(oldList: List<E>, newList: List<E>): DiffUtil.DiffResult? {
        val diffUtil = this.diffUtil
        if (diffUtil != null) {
            return DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = oldList.size

                override fun getNewListSize(): Int = newList.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    diffUtil.areItemsTheSame(oldList[oldItemPosition], newList[newItemPosition])

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    diffUtil.areContentsTheSame(oldList[oldItemPosition], newList[newItemPosition])
            })
        }
        return null
    }

    fun addItems(dataList: ArrayList<T>, position: Int = items.size) {
        val diffCb = calculateDiff(
            items,
            ArrayList<T>().apply {
                addAll(items)
                addAll(position, dataList)
            })
        // Example: with pageSize 20, a page of 12 sets hasMore to false and stops further
        // requests, while a page of 20 keeps it true.
        this@LoadMoreAdapter.hasMore = dataList.size >= pageSize
        if (this@LoadMoreAdapter.loading) {
            // Loader removal is notified before the rows are inserted, so its position is still
            // computed from the old list.
            setLoading(false)
        }

        items.addAll(position, dataList)

        /*Without a diff result, the whole data set is refreshed only when items are added at the first position.
        Otherwise only the inserted range is notified */
        diffCb?.run {
            diffCb.dispatchUpdatesTo(headerOffsetCallback)
        } ?: if (position == 0) {
            notifyDataSetChanged()
        } else
            notifyItemRangeInserted(position + if (hasHeader) 1 else 0, dataList.size)

    }

    /**
     * Notifies before changing the flag. When turning on, itemCount still excludes the loader and
     * so names the slot it will take. When turning off, getLastPosition still counts the loader
     * and so names its row. With loaderEnabled false, only the flag changes.
     */
    fun setLoading(loading: Boolean) {
        if (loaderEnabled) {
            if (loading)
                notifyItemInserted(itemCount)
            else {
                notifyItemRemoved(getLastPosition())
            }
        }
        this@LoadMoreAdapter.loading = loading
    }
}
