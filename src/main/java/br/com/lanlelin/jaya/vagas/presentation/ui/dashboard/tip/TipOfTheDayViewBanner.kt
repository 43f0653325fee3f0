package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip

import android.view.View
import br.com.lanlelin.jaya.vagas.presentation.utils.banner.VagasBanner
import com.google.android.gms.ads.AdView

/**
 * The banner at the top of the tip details, between two separator lines that show and hide with
 * the ad.
 */
class TipOfTheDayViewBanner(
    adZone: AdView,
    adLoadView: View,
    private val topLineSeparator: View,
    private val bottomLineSeparator: View
) : VagasBanner(adZone, adLoadView) {

    override fun showBanner() {
        super.showBanner()
        topLineSeparator.visibility = View.VISIBLE
        bottomLineSeparator.visibility = View.VISIBLE
    }

    override fun hideBanner() {
        super.hideBanner()
        topLineSeparator.visibility = View.GONE
        bottomLineSeparator.visibility = View.GONE
    }
}
