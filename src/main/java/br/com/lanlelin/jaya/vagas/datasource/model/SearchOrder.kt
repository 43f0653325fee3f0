package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A result order and whether the order list shows it as the chosen one.
 */
@Parcelize
class SearchOrder(
    val orderType: OrderType = OrderType.ORDER_RELEVANT,
    var isSelected: Boolean = false
) : Parcelable
