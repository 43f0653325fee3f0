/*
 * Binds a list of Beneficit entries to RecyclerView rows, each showing a remotely loaded image and
 * a category name. onCreateViewHolder inflates ItemBeneficitBinding and wraps it in a
 * BenefitsViewHolder that keeps the image and name views. onBindViewHolder then fills those views
 * for the entry at the given position.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.details

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ItemBeneficitBinding
import br.com.lanlelin.jaya.vagas.datasource.model.Beneficit
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils

import com.bumptech.glide.Glide

class BenefitsAdapter(var context: Context, var benefitsList: List<Beneficit>) : RecyclerView.Adapter<BenefitsAdapter.BenefitsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitsViewHolder {
        val binding = ItemBeneficitBinding.inflate(LayoutInflater.from(context), parent,false)
        return BenefitsViewHolder(binding)
    }

    override fun getItemCount(): Int = benefitsList.size

    override fun onBindViewHolder(holder: BenefitsViewHolder, position: Int) {
        val beneficit = benefitsList[position]
        // The placeholder drawable is looked up again on every bind. If it comes back null, the
        // whole Glide call is skipped and no image load starts for this row.
        val placeholder = AppUtils.getDrawableVector(context, R.drawable.ic_beneficit_placeholder)
        placeholder?.let {
            Glide
                .with(context)
                .load(beneficit.imageUrl)
                .override(64, 64)
                .centerInside()
                .placeholder(it)
                .into(holder.benefitImage)
        }
        holder.benefitName.text = beneficit.categoryName
    }

    class BenefitsViewHolder(binding: ItemBeneficitBinding) : RecyclerView.ViewHolder(binding.root) {
        val benefitImage = binding.detailsBeneficitImage
        val benefitName = binding.detailsBeneficitName
    }
}
