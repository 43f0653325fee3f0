/*
 * Defines the Room database that holds chats, layout rows and labels, and hands out one shared
 * instance per process. getInstance builds it lazily from the application context with both
 * migrations registered. An older file is therefore upgraded step by step to version 3 the first
 * time it is opened.
 */
package com.zoho.desk.conversation.chat.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zoho.desk.conversation.database.ZDLabelEntity
import com.zoho.desk.conversation.pojo.ZDChat
import com.zoho.desk.conversation.pojo.ZDLayoutDetail

/**
 * Raising the version needs a matching Migration; otherwise Room fails to open an existing older
 * database, since no destructive fallback is set.
 */
@Database(entities = [ZDChat::class, ZDLayoutDetail::class, ZDLabelEntity::class], version = 3, exportSchema= false)
abstract class ZDChatDb : RoomDatabase() {

    abstract fun chatDao(): ZDChatDao

    companion object {

        @Volatile
        private var instance: ZDChatDb? = null

        /**
         * Version 1 data is not kept: all three tables are dropped and recreated empty with the
         * version 2 schema.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE chats")
                database.execSQL("DROP TABLE layout")
                database.execSQL("DROP TABLE ZDLabelEntity")
                database.execSQL("CREATE TABLE IF NOT EXISTS `chats` (`index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` TEXT NOT NULL, `messageId` TEXT, `createdTime` TEXT, `message` TEXT, `type` TEXT, `direction` TEXT, `status` TEXT, `typeObject` TEXT, `zdSentTo` TEXT, `value` TEXT, `errorMessage` TEXT, `isSkipped` INTEGER NOT NULL, `isClickable` INTEGER NOT NULL, `isRated` INTEGER NOT NULL, `showSubmitTicket` INTEGER NOT NULL, `rating` INTEGER NOT NULL, `skippable` INTEGER NOT NULL, `showConfirmation` INTEGER NOT NULL, `submitted` INTEGER NOT NULL, `showLoading` INTEGER NOT NULL, `appId` TEXT, `actorInfo_name` TEXT, `actorInfo_id` TEXT, `actorInfo_type` TEXT, `actorInfo_service` TEXT, `actorInfo_photoUrl` TEXT, `attachment_name` TEXT, `attachment_size` TEXT, `attachment_type` TEXT, `attachment_createdTime` TEXT, `attachment_id` TEXT, `attachment_url` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `layout` (`id` TEXT NOT NULL, `messageId` TEXT NOT NULL, `type` TEXT, `rowIndex` INTEGER NOT NULL, `arrangement` TEXT, `content` TEXT, `value` TEXT, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`id`, `messageId`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `ZDLabelEntity` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))")
            }
        }

        /**
         * Adds the nullable meta column that updateChat writes; existing rows get NULL.
         */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `chats` ADD COLUMN meta TEXT")
            }
        }

        fun getInstance(context: Context): ZDChatDb? {
            // Checked once without the lock for speed and again inside it, so two threads racing
            // here build only one database.
            if (instance == null) {
                synchronized(ZDChatDb::class.java) {
                    if (instance == null) {
                        // applicationContext keeps the singleton from holding on to an Activity.
                        instance = Room.databaseBuilder(
                            context.applicationContext,
                            ZDChatDb::class.java, "zd_chat.db"
                        )
                            .addMigrations(MIGRATION_1_2).addMigrations(MIGRATION_2_3)
                            .build()
                    }
                }
            }
            return instance
        }
    }
}
