package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

/**
 * The applications of one month.
 */
class HistoricByMonths(
    @Json(name = "mes") val month: String,
    @Json(name = "ano") val year: String,
    @Json(name = "candidaturas") val historicItems: List<HistoricItem> = emptyList()
) {
    /**
     * A row of the flattened list: a month header or an application, told apart by type.
     */
    class HistoricByMonthsItem {
        var type: Int = 0
        var value: Any? = null

        fun newInstance(type: Int, value: Any): HistoricByMonthsItem {
            this.type = type
            this.value = value
            return this
        }
    }
}
