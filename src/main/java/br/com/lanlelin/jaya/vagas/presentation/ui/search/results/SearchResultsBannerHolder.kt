/*
 * Puts one ad banner into a results row: a banner-sized AdView gets its unit id from the banner
 * index, is wired to the load view through VagasBanner and is added to the banner area.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.databinding.BannerLayoutBinding
import br.com.lanlelin.jaya.vagas.presentation.utils.banner.VagasBanner
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class SearchResultsBannerHolder(
    private var context: Context,
    private var binding: BannerLayoutBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun buildBanner(bannerAdId: Int) = with(binding) {
        // A holder bound again keeps its existing banner instead of adding a second one.
        if (bannerArea.childCount == 0) {
            val adView = AdView(context)
            adView.adSize = AdSize.BANNER
            adView.adUnitId = getBannerId(bannerAdId)

            VagasBanner(adView, adLoadView).bindBanner()

            bannerArea.addView(adView)
        }
    }

    /**
     * Index 0 takes the first unit; every other value takes the second.
     */
    private fun getBannerId(bannerAdId: Int): String = if (bannerAdId == 0) {
        BannedUnitIds.FIRST_BANNER.value
    } else {
        BannedUnitIds.SND_BANNER.value
    }
}
