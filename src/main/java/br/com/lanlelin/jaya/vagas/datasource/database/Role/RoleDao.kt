package br.com.lanlelin.jaya.vagas.datasource.database.Role

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RoleDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(roles: List<Role>)

    @Query("SELECT COUNT(*) FROM role")
    fun countRoles(): Int

    /**
     * Roles containing input, ignoring case for ASCII letters, in alphabetical order.
     */
    @Query("SELECT * FROM role WHERE value LIKE '%' || :input || '%' ORDER BY value")
    fun searchRoles(input: String): List<Role>
}
