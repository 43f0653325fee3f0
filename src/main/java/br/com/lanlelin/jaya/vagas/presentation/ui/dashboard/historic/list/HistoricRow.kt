/*
 * Binds one history entry to a card layout. It fills in the company and role names and loads the
 * company picture through Glide, or shows a circular placeholder when there is no picture URL. It
 * shows the curriculum-viewed icon and text only for visible items. A tap on the card passes the
 * item id to the click listener.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ItemHistoricCardBinding
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricItem
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.OnItemClickListener
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import com.bumptech.glide.Glide

fun bindRowView(binding: ItemHistoricCardBinding, itemValue: HistoricItem, context: Context, onItemClickListener: OnItemClickListener) = with(binding) {

    historicCompanyName.text = itemValue.companyName
    historicRoleName.text = itemValue.roleName

    if (!itemValue.companyPicture.isNullOrEmpty()) {
        val placeholder = AppUtils.getDrawableVector(context, R.drawable.circle_shape_placeholder_company_without_border)
        // The remote picture is loaded only when the placeholder drawable resolves; Glide scales
        // it to 300×300, centred inside, and shows the placeholder until it loads.
        placeholder?.let {
            Glide.with(context)
                .load(itemValue.companyPicture)
                .override(300, 300)
                .centerInside()
                .placeholder(it)
                .into(companyPicture)
        }!!
    } else {
        companyPicture.setImageDrawable(AppUtils.getDrawableVector(context, R.drawable.circle_shape_placeholder_company_without_border))
    }

    // Both status views are switched on and off together, so the icon never appears without its
    // text.
    if (itemValue.isVisible) {
        statusDescription.visibility = View.VISIBLE
        iconCardStatus.visibility = View.VISIBLE

        iconCardStatus.setImageDrawable(AppUtils.getDrawableVector(context, R.drawable.ic_curriculim_viewed))
        statusDescription.visibility = View.VISIBLE
        statusDescription.text = context.getString(R.string.historic_curriculum_viewed)
        statusDescription.setTextColor(ContextCompat.getColor(context, R.color.colorStatusItemDescription))

    } else {
        // GONE rather than INVISIBLE, so the hidden status leaves no empty space in the card.
        statusDescription.visibility = View.GONE
        iconCardStatus.visibility = View.GONE
    }

    // The listener is set on every bind, so a recycled card always opens the id of the item
    // currently bound to it.
    root.setOnClickListener {
        onItemClickListener.openHistoricStatus(itemValue.id)
    }
}
