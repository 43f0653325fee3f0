/*
 * Keeps recent searches in Room. Inserts replace the row with the same role and place, and the
 * list read returns at most five rows, newest first. getLastItem sorts ascending, so it returns
 * the oldest search, or null when the table is empty.
 */
package br.com.lanlelin.jaya.vagas.datasource.database.recents

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RecentSearchDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(recents: List<RecentSearch>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(recent: RecentSearch)

    @Delete
    fun deleteItem(recent: RecentSearch)

    @Query("DELETE from recentSearch")
    fun deleteAll()

    @Query("SELECT * FROM recentSearch ORDER BY updateDate DESC LIMIT 5")
    fun getAllOrderByMostRecents(): List<RecentSearch>

    @Query("SELECT * FROM recentSearch ORDER BY updateDate ASC LIMIT 1")
    fun getLastItem(): RecentSearch?

    @Query("SELECT COUNT(*) from recentSearch")
    fun countRecentSearch(): Int
}
