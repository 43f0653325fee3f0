package br.com.lanlelin.jaya.vagas.datasource.database.Role

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A role name offered by the search autocomplete.
 */
@Entity(tableName = "role")
data class Role(@PrimaryKey val value: String)
