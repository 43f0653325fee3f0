/*
 * Lists the five bottom-bar tabs with their pager position, label and icon resources.
 * MenuViewListItems reads these indices when a user is logged in.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import br.com.lanlelin.jaya.vagas.R
import kotlinx.parcelize.Parcelize

/**
 * The generated Parcelize implementation lets constants travel in saved state or in Intents.
 */
@Parcelize
enum class MenuViewPagerItems(
    val index: Int, @StringRes val label: Int, @DrawableRes val icon: Int
): Parcelable {

    DASHBOARD_TAB(
        index = 0, label = R.string.bottom_bar_dashboard, icon =  R.drawable.dashboard_tab_item_nav
    ),
    SAVED_SEARCH_TAB(
        index = 1, label = R.string.bottom_bar_vagas_salvas, icon = R.drawable.saved_search_tab_item_nav
    ),
    SEARCH_TAB(
        index = 2, label = R.string.bottom_bar_busca, icon = R.drawable.search_tab_item_nav
    ),
    RECOMMENDATIONS_TAB(
        index = 3,
        label = R.string.bottom_bar_recommendations,
        icon =  R.drawable.recommendation_tab_item_nav
    ),
    CONFIG_TAB(
        index = 4, label = R.string.bottom_bar_configuracoes, icon =  R.drawable.config_tab_item_nav
    );

    companion object {

        /**
         * Unknown indices such as -1 or 5 return DASHBOARD_TAB. Since indices are unique, a match
         * returns exactly that tab; 2, for example, gives SEARCH_TAB.
         */
        fun getByIndexValue(index: Int): MenuViewPagerItems {
            var enumAction = DASHBOARD_TAB
            entries.forEach {
                if(index == it.index) enumAction = it
            }
            return enumAction
        }
    }
}
