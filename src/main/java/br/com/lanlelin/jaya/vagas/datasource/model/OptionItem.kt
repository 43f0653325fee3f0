package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * toString returns name so list widgets display it.
 */
@Parcelize
class OptionItem(
    @Json(name = "id") override val id: Int,
    @Json(name = "nome") override val name: String
) : BaseListItem() {
    override fun toString(): String = name
}
