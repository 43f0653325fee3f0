/*
 * Room database holding the session table, handed out as one shared instance per process.
 */
package com.zoho.gc.livechat.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [ZDGCSessionEntity::class], version = 1)
internal abstract class ZDGCDatabase : RoomDatabase() {
    internal abstract fun sessionDao(): ChatDatabaseHandle

    companion object DatabaseProvider {

        @Volatile
        private var instance: ZDGCDatabase? = null

        fun getInstance(context: Context): ZDGCDatabase =
            instance ?: synchronized(this) {
                // The application context is stored so that the cached instance does not keep an
                // Activity or Service context alive.
                instance ?: buildDatabase(context.applicationContext).also { instance = it }
            }

        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context,
                ZDGCDatabase::class.java, "guided_conversation.db")
                .build()

    }
}
