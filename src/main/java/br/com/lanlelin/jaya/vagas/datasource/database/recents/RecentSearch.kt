package br.com.lanlelin.jaya.vagas.datasource.database.recents

import androidx.room.Entity

/**
 * A search the user ran: the role and the place typed (either may be empty) and when, in
 * milliseconds. The same role and place is one row, refreshed on each search.
 */
@Entity(tableName = "recentSearch", primaryKeys = ["role", "local"])
data class RecentSearch(
    val role: String,
    val local: String,
    val updateDate: Long
)
