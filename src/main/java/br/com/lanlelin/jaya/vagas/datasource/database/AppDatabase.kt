/*
 * Declares the Room database of recent searches and roles, and keeps one shared instance of it.
 */
package br.com.lanlelin.jaya.vagas.datasource.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import br.com.lanlelin.jaya.vagas.datasource.database.Role.Role
import br.com.lanlelin.jaya.vagas.datasource.database.Role.RoleDao
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearchDao

/**
 * Schema version 1. If an entity changes without a version bump and a migration, Room rejects the
 * existing file.
 */
@Database(entities = [RecentSearch::class, Role::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun recentSearchDao(): RecentSearchDao
    abstract fun roleDao(): RoleDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance is set. The
         * second check stops two threads that both saw null from building two databases.
         */
        fun getInstance(context: Context): AppDatabase = instance ?: synchronized(this) {
            // applicationContext keeps no Activity alive in the static instance.
            instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "vagas.db")
                .build().also { instance = it }
        }
    }
}
