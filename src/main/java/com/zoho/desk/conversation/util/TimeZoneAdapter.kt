/*
 * A list adapter over the time-zone strings. It keeps the full list and shows a filtered copy of
 * it. filter recomputes that copy on each keystroke and shows or hides the no-match view. Each
 * row's click handler passes the dialog and the row's position in the filtered list to the
 * listener.
 */
package com.zoho.desk.conversation.util

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.zoho.gc.gc_base.ZDThemeUtil

/**
 * The searchable time-zone list of the date-time picker. filter keeps the zones containing the
 * query and shows noMatch when none does.
 */
class TimeZoneAdapter(
    private val context: Context,
    private val zones: ArrayList<String>,
    private val noMatch: TextView
) : BaseAdapter() {
    /**
     * Shows every zone until filter first runs.
     */
    private var shown: List<String> = zones
    private var dialog: AlertDialog? = null
    /**
     * Does nothing until setOnTimeZoneClickListener is called.
     */
    private var onClick: (DialogInterface?, Int) -> Unit = { _, _ -> }

    fun setOnTimeZoneClickListener(listener: (DialogInterface?, Int) -> Unit) {
        onClick = listener
    }

    fun setDialog(dialog: AlertDialog) {
        this.dialog = dialog
    }

    fun filter(query: String) {
        // Uses the trimmed query with case ignored; a blank query matches every zone, because each
        // string contains "".
        shown = zones.filter { it.contains(query.trim(), ignoreCase = true) }
        noMatch.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
        notifyDataSetChanged()
    }

    override fun getCount() = shown.size

    override fun getItem(position: Int): String = shown[position]

    override fun getItemId(position: Int) = position.toLong()

    /**
     * Reuses a recycled row when there is one and otherwise inflates the platform's single-text
     * row.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = (convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_list_item_1, parent, false)) as TextView
        view.text = getItem(position)
        view.setTextColor(ZDThemeUtil.getColor(ZDThemeUtil.ZDColorEnum.TEXT_COLOR_PRIMARY))
        // The position indexes the filtered list, so the listener must look the zone up through
        // getItem. The dialog is null if setDialog was never called.
        view.setOnClickListener { onClick(dialog, position) }
        return view
    }
}
