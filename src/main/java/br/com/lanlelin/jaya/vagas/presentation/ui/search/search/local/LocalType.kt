/*
 * Tags each kind of location-search row with a string code; get turns an unknown code into CITY,
 * and only CITY and STATE count as valid.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local

enum class LocalType(val value: String) {
    INTERSECTION("categoria"),
    CITY("cidade"),
    STATE("estado"),
    SUGGESTION("homeOffice"),
    INFO("info"),
    ERROR("error");

    companion object {
        fun get(value: String): LocalType {
            return values().firstOrNull { it.value == value } ?: CITY
        }

        fun isAnValidType(type: LocalType?): Boolean {
            return type == CITY || type == STATE
        }
    }
}
