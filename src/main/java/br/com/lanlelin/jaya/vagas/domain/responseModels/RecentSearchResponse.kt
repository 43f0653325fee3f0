/*
 * Converts the server's recent searches into RecentSearch rows ready for the database. A null role
 * or place becomes empty text, and the date becomes epoch milliseconds. A null body gives an empty
 * list.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch
import br.com.lanlelin.jaya.vagas.datasource.model.RecentSearchRaw
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class RecentSearchResponse(val recents: List<RecentSearch> = emptyList()) : SuccessResponseBody<List<RecentSearchRaw>>() {

    /**
     * A date that does not parse counts as 0, the oldest.
     */
    override fun createResponse(body: List<RecentSearchRaw>?): Any = RecentSearchResponse(
        body.orEmpty().map { RecentSearch(it.role.orEmpty(), it.local.orEmpty(), parseDate(it.date)) }
    )

    private fun parseDate(date: String?): Long = try {
        // The pt-BR locale fixes the parsing symbols, while the time zone is the device default. A
        // null date parses as empty text and so falls to 0.
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale("pt", "BR")).parse(date.orEmpty())?.time ?: 0L
    } catch (e: ParseException) {
        0L
    }
}
