/*
 * Lists the five bottom-bar tabs with their pager position, label and icon resources, using the
 * same values as MenuViewPagerItems. MenuViewListItems reads these indices when no user is logged
 * in.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import br.com.lanlelin.jaya.vagas.R
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so a constant can be passed in a Bundle or an Intent.
 */
@Parcelize
enum class MenuViewOffPagerItems(
    val index: Int, @StringRes val label: Int, @DrawableRes val icon: Int
) : Parcelable {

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
         * Scans all entries and keeps the last one whose index matches, falling back to
         * DASHBOARD_TAB: 3 gives RECOMMENDATIONS_TAB, and 9 gives DASHBOARD_TAB.
         */
        fun getByIndexValue(index: Int): MenuViewOffPagerItems {
            var enumAction = DASHBOARD_TAB
            entries.forEach {
                if(index == it.index) enumAction = it
            }
            return enumAction
        }
    }
}
