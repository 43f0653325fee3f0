/*
 * Shows saved searches in a RecyclerView, where tapping a row opens its results and a long press
 * swaps the row for a delete panel. The adapter owns the list and also acts as each holder's
 * callback, so holders report clicks by position and the adapter passes open and delete requests
 * to the outer delegate. Deleting happens in two phases: the item's isEnable flag is cleared when
 * delete is requested, and the item is later either removed or re-enabled. Each item also stores
 * deleteViewIsShowing, so a recycled holder brings back the same panel state.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ItemSavedSearchBinding
import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.LocalAutoCompleteSuggestions

/**
 * The list is held by reference and changed in place by the add and remove callbacks, so a list
 * passed in by the caller sees the same changes.
 */
class SavedSearchAdapter(
    private val savedSearches: ArrayList<SavedSearch> = ArrayList(),
    private val delegate: SavedSearchDelegate,
    private val context: Context
) : RecyclerView.Adapter<SavedSearchAdapter.SavedSearchHolder>(),
    OnItemSavedSearchDelegate {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedSearchHolder {
        val binding = ItemSavedSearchBinding.inflate(LayoutInflater.from(context), parent, false)
        return SavedSearchHolder(binding, this, context)
    }

    override fun onBindViewHolder(holder: SavedSearchHolder, position: Int) {
        holder.bindView(savedSearches[position])
    }

    override fun getItemCount(): Int {
        return savedSearches.size
    }

    override fun openSearchResults(adapterPosition: Int) {
        delegate.openSearchResults(adapterPosition)
    }

    override fun fetchDeleteSavedSearch(adapterPosition: Int) {
        // A position of -1 means the holder is no longer bound to an item, so the click is
        // ignored.
        if (adapterPosition != -1) {
            // The isEnable check turns repeated taps into no-ops while a delete is pending, so
            // deleteSavedSearch is called once until removeSavedSearchFromList or
            // failedDeleteSavedSearch settles it.
            if (savedSearches[adapterPosition].isEnable) {
                savedSearches[adapterPosition].isEnable = false
                delegate.deleteSavedSearch(savedSearches[adapterPosition])
            }
        }
    }

    override fun addSavedSearch(savedSearch: SavedSearch) {
        // A new item starts enabled and goes at the end. With 3 items, it lands at index 3, which
        // is size - 1 after the add.
        savedSearch.isEnable = true
        savedSearches.add(savedSearch)
        notifyItemInserted(savedSearches.size - 1)
    }

    override fun removeSavedSearchFromList(savedSearch: SavedSearch) {
        // The index is looked up before removal, because indexOf would no longer find the item
        // afterwards.
        notifyItemRemoved(savedSearches.indexOf(savedSearch))
        savedSearches.remove(savedSearch)
    }

    override fun failedDeleteSavedSearch(savedSearch: SavedSearch) {
        val index = savedSearches.indexOf(savedSearch)
        // Re-enabling the item lets the user request the delete again. Only the flag changes, so
        // the row is not redrawn.
        savedSearches[index].isEnable = true
    }

    override fun setDeleteContentIsShowing(isShowing: Boolean, position: Int) {
        // The panel state is stored on the model so that bindView can restore it when this row is
        // bound again.
        savedSearches[position].deleteViewIsShowing = isShowing
    }

    override fun updateNotificationItem(savedSearch: SavedSearch) {
        // Rebinding the row refreshes its notification count from newestFormatted.
        notifyItemChanged(savedSearches.indexOf(savedSearch))
    }

    class SavedSearchHolder(
        val binding: ItemSavedSearchBinding,
        private val delegate: OnItemSavedSearchDelegate,
        private val context: Context
    ) :
        RecyclerView.ViewHolder(binding.root) {

        private val savedSearchItemView = binding.savedSearchItemView
        private val deleteButton = binding.savedSearchDeleteButton
        private val deleteContent = binding.savedSearchDeleteLayout
        private val filterView = binding.savedSearchFilterImage
        private val itemDescription = binding.savedSearchDescription
        private val notificationsCount = binding.savedSearchNotificationsCount

        /**
         * The listeners are created once per holder and reused on every bind. They read
         * absoluteAdapterPosition when the click happens, so they use the row's current position.
         */
        private val openSavedSearchListener = View.OnClickListener {
            delegate.openSearchResults(absoluteAdapterPosition)
        }

        /**
         * Returning true consumes the long press, so the normal click listener does not also fire.
         */
        private val openDeleteContentListener = View.OnLongClickListener {
            showDeleteContent()
            true
        }

        private val deleteSavedSearchListener = View.OnClickListener {
            delegate.fetchDeleteSavedSearch(absoluteAdapterPosition)
        }

        private val hideDeleteContentViewListener = View.OnClickListener {
            hideDeleteContent()
        }

        fun bindView(savedSearch: SavedSearch) {
            savedSearchItemView.setOnClickListener(openSavedSearchListener)
            savedSearchItemView.setOnLongClickListener(openDeleteContentListener)
            deleteButton.setOnClickListener(deleteSavedSearchListener)
            deleteContent.setOnClickListener(hideDeleteContentViewListener)
            itemDescription.setOnClickListener(openSavedSearchListener)
            itemDescription.setOnLongClickListener(openDeleteContentListener)
            // Parentheses are removed from both parts of the formatted pair before they are
            // displayed.
            val firstFilter = savedSearch.savedSearchFormatted().first.replace("(", "")
                .replace(")", "")
            val secondFilter = savedSearch.savedSearchFormatted().second.replace("(", "")
                .replace(")", "")
            var spannedText: SpannableString
            // If neither filter has text, the row shows the home office label derived from locals,
            // or an empty string if there is none.
            if (firstFilter.isEmpty() && secondFilter.isEmpty()) {
                val itemSuggestion = itemSavedIsASuggestion(savedSearch)
                spannedText = if (itemSuggestion == null) {
                    SpannableString("")
                } else {
                    SpannableString(itemSuggestion)
                }
            } else {
                if (secondFilter.isNotEmpty()) {
                    // For example, "Android" and "Remote" become "Android, Remote". The title
                    // color covers 0 to 9, which is 7 + 2 and includes ", ". The subtitle color
                    // covers 9 to 15.
                    spannedText = SpannableString("$firstFilter, $secondFilter")
                    spannedText.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                R.color.savedSearchTitleColor
                            )
                        ),
                        0,
                        firstFilter.length + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannedText.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                R.color.savedSearchSubtitleColor
                            )
                        ),
                        firstFilter.length + 2,
                        spannedText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    spannedText = SpannableString(firstFilter)
                    spannedText.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                R.color.savedSearchTitleColor
                            )
                        ),
                        0,
                        firstFilter.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            itemDescription.text = spannedText
            // The filter icon appears only when the search has filters.
            filterView.visibility = if (savedSearch.filters.isEmpty()) View.GONE else View.VISIBLE
            // An empty newestFormatted hides the count badge instead of showing an empty one.
            if (savedSearch.newestFormatted.isEmpty()) {
                notificationsCount.visibility = View.GONE
            } else {
                notificationsCount.visibility = View.VISIBLE
                notificationsCount.text = savedSearch.newestFormatted
            }
            // Restoring the panel also writes the same value back to the model through the
            // delegate.
            if (savedSearch.deleteViewIsShowing) {
                showDeleteContent()
            } else {
                hideDeleteContent()
            }
        }

        /**
         * Returns null when locals is null. Otherwise it returns whatever
         * LocalAutoCompleteSuggestions gives for those locals.
         */
        private fun itemSavedIsASuggestion(savedSearch: SavedSearch): String? {
            val locals = savedSearch.locals
            return locals?.let {
                LocalAutoCompleteSuggestions.getHomeOfficeFilterItem(
                    it,
                    context
                )
            }
        }

        private fun showDeleteContent() {
            // The delete panel and the main row are never visible at the same time. This call also
            // records the shown state for the current position.
            deleteContent.visibility = View.VISIBLE
            savedSearchItemView.visibility = View.GONE
            delegate.setDeleteContentIsShowing(true, absoluteAdapterPosition)
        }

        private fun hideDeleteContent() {
            // This hides the panel, shows the main row again and records the hidden state, so a
            // rebind does not reopen the panel.
            deleteContent.visibility = View.GONE
            savedSearchItemView.visibility = View.VISIBLE
            delegate.setDeleteContentIsShowing(false, absoluteAdapterPosition)
        }

    }
}
