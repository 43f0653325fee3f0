/*
 * Shows document types in a spinner. Rows are filled through a small view-holder wrapper around an
 * item_simple_list binding. Count, item and id come straight from the docTypes list, which is the
 * same list handed to the superclass.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.recyclerview.widget.RecyclerView

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ItemSimpleListBinding
import br.com.lanlelin.jaya.vagas.datasource.model.DocType

class DocTypesAdapter(context: Context,
                      private val docTypes: List<DocType> = mutableListOf()) :
    ArrayAdapter<DocType>(context, R.layout.item_spinner, R.id.name_text_view, docTypes) {

    val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        as LayoutInflater

    /**
     * The holder has two binding methods. Both currently write only the document type's name, so
     * the closed spinner and the dropdown show the same text.
     */
    inner class DocTypeHolder(val binding: ItemSimpleListBinding)
        : RecyclerView.ViewHolder(binding.root) {
        fun bindView(docType: DocType) {
            binding.nameTextView.text = docType.name
        }

        fun bindSelectedView(docType: DocType){
            binding.nameTextView.text = docType.name
        }
    }

    /**
     * The default empty list gives a count of zero, so no rows are requested.
     */
    override fun getCount(): Int = docTypes.size

    override fun getItem(position: Int): DocType? = docTypes[position]

    /**
     * The item id is the document type's own id widened to Long, not the row position.
     */
    override fun getItemId(position: Int): Long = docTypes[position].id.toLong()

    /**
     * Inflates a new row on every call, leaving convertView unused, and binds the entry at
     * position through bindSelectedView.
     */
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View = ItemSimpleListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        .also { viewBinding ->
            DocTypeHolder(viewBinding).bindSelectedView(docTypes[position])
        }.root

    /**
     * Dropdown rows follow the same steps as getView but bind through bindView.
     */
    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View = ItemSimpleListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        .also { viewBinding ->
            DocTypeHolder(viewBinding).bindView(docTypes[position])
        }.root

}
