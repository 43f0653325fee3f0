/*
 * Supplies the configuration alert header, title and message for the shared logged-out screen.
 * Each text is read from the context's string resources when it is requested.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.common

import android.content.Context
import br.com.lanlelin.jaya.vagas.R

class CommonConfigurationAlertOffItem(val context: Context) : ICommonMenuItens {

    override fun getCommonHeaderTitle() = context.getString(R.string.header_common_config)

    override fun getCommonTitle() = context.getString(R.string.title_common_config)

    override fun getCommonMessage() = context.getString(R.string.message_common_config)

}
