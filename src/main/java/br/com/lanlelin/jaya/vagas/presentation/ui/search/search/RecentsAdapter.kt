/*
 * Shows recent searches in a RecyclerView, one row per RecentSearch, with the role and location
 * drawn as grey HTML text. The adapter inflates a row binding for each holder and passes it the
 * search view. Each holder formats one entry and sends taps to that view's onItemClickRecent.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.databinding.ItemRecentsBinding
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch

class RecentsAdapter(private val recents: List<RecentSearch>,
                     private val context: Context,
                     private val superView: ISearchAutoComplete.View) : RecyclerView.Adapter<RecentsAdapter.RecentsHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentsHolder {
        val binding = ItemRecentsBinding.inflate(LayoutInflater.from(context), parent, false)
        return RecentsHolder(binding, superView)
    }

    override fun getItemCount(): Int {

        return recents.size
    }

    override fun onBindViewHolder(holder: RecentsHolder, position: Int) {
        holder.bindView(recents[position])
    }

    class RecentsHolder(val binding: ItemRecentsBinding, private val superView: ISearchAutoComplete.View)
        : RecyclerView.ViewHolder(binding.root) {

        fun bindView(recent: RecentSearch) {
            val description = binding.recentsDescription
            val descriptionFormatted = getRecentDescriptionFormatted(recent)

            // The whole row and the description text both report the same entry, so a tap on
            // either one selects it.
            itemView.setOnClickListener {
                superView.onItemClickRecent(recent)
            }

            description.setOnClickListener {
                superView.onItemClickRecent(recent)
            }

            // When both fields are empty the formatter returns null and the text is not set at
            // all.
            descriptionFormatted?.let {
                // Android N (API 24) and later use the overload that takes flags, and older
                // releases fall back to the deprecated one-argument call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    description.text = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    description.text = Html.fromHtml(it)
                }
            }
        }

        /**
         * Both values are passed through escapeHtml, so characters such as < in the saved text
         * show as typed and do not become markup. For example, role "Dev" and local "SP" give
         * "Dev" in #8c8c8c, then a space, then ", SP" in #c8c8c8. If only one field is set it gets
         * the darker grey alone, and if neither is set the result is null.
         */
        private fun getRecentDescriptionFormatted(recent: RecentSearch): String? {

            return when {
                recent.local.isNotEmpty() && recent.role.isNotEmpty() -> {
                    "<font color=#8c8c8c>${Html.escapeHtml(recent.role)}</font>" +
                            " <font color=#c8c8c8>${", ${Html.escapeHtml(recent.local)}"}</font>"
                }
                recent.local.isEmpty() && recent.role.isNotEmpty() -> {
                    "<font color=#8c8c8c>${Html.escapeHtml(recent.role)}</font>"
                }
                recent.local.isNotEmpty() && recent.role.isEmpty() -> {
                    "<font color=#8c8c8c>${Html.escapeHtml(recent.local)}</font>"
                }
                else -> {
                    null
                }
            }
        }
    }
}
