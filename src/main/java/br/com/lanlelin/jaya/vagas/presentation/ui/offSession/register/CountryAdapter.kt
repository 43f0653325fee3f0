/*
 * Shows country options in a spinner by writing each option's name into a simple list row.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.model.OptionItem

class CountryAdapter(context: Context,
                     private val countries: List<OptionItem>)
    : ArrayAdapter<OptionItem>(context, R.layout.item_spinner, countries) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        // Reuses the row the spinner passes back when there is one; otherwise it inflates
        // item_simple_list rather than the item_spinner layout given to the superclass.
        val view: View = convertView ?: inflater.inflate(R.layout.item_simple_list,
            parent, false)
        // With an empty list the row is returned without setting its text.
        if (countries.isNotEmpty())
            view.findViewById<TextView>(R.id.name_text_view).text = countries[position].name
        return view
    }
}
