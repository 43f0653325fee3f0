/*
 * Supplies the recommendation alert texts. The header is the recommendations tab label, while the
 * title and message reuse the configuration alert strings.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.common

import android.content.Context
import br.com.lanlelin.jaya.vagas.R

class CommonRecommendationAlertOffItem(val context: Context) : ICommonMenuItens {

    override fun getCommonHeaderTitle() =
        context.getString(R.string.bottom_bar_recommendations)

    override fun getCommonTitle() = context.getString(R.string.title_common_config)

    override fun getCommonMessage() = context.getString(R.string.message_common_config)

}
