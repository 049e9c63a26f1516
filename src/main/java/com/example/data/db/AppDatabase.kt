/*
 * Builds the Room database over three entity tables at schema version 5 and gives every caller one
 * shared instance. getInstance creates it once under a lock and stores it in a volatile field, so
 * threads that race on first use get the same object. A version 3 database runs both migrations in
 * order (3→4, then 4→5). Any other version with no migration path drops and recreates all tables.
 */
package com.example.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.example.data.model.PushNotification
import com.example.data.model.SeenNotificationId
import com.example.data.model.SenderProfile

@Database(entities = [PushNotification::class, SeenNotificationId::class, SenderProfile::class], version = 5, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun pushNotificationDao(): PushNotificationDao
    abstract fun senderProfileDao(): SenderProfileDao

    companion object {
        /**
         * Makes the write of INSTANCE visible to threads that read it outside the synchronized
         * block.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /** 3 → 4：新增 senderKey/senderLabel/reachedGroups/readAt 列 + 新表 sender_profiles。 */
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite rejects adding a NOT NULL column without a DEFAULT when rows already
                // exist, so each added column gets a default.
                db.execSQL("ALTER TABLE push_notifications ADD COLUMN senderKey TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE push_notifications ADD COLUMN senderLabel TEXT NOT NULL DEFAULT ''")
                // Existing rows get an empty JSON array, so code that parses this column does not
                // fail on old rows.
                db.execSQL("ALTER TABLE push_notifications ADD COLUMN reachedGroups TEXT NOT NULL DEFAULT '[]'")
                db.execSQL("ALTER TABLE push_notifications ADD COLUMN readAt INTEGER NOT NULL DEFAULT 0")
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `sender_profiles` (" +
                        "`senderKey` TEXT NOT NULL, " +
                        "`displayName` TEXT NOT NULL DEFAULT '', " +
                        "`iconUri` TEXT NOT NULL DEFAULT '', " +
                        "`iconEmoji` TEXT NOT NULL DEFAULT '', " +
                        "`colorHex` TEXT NOT NULL DEFAULT '', " +
                        "`pinned` INTEGER NOT NULL DEFAULT 0, " +
                        "`mutedUntil` INTEGER NOT NULL DEFAULT 0, " +
                        "`sortOrder` INTEGER NOT NULL DEFAULT 0, " +
                        "`updatedAt` INTEGER NOT NULL DEFAULT 0, " +
                        "PRIMARY KEY(`senderKey`))"
                )
                // The name and column must match the index Room expects for senderKey, or schema
                // validation fails when the database opens.
                db.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_push_notifications_senderKey` " +
                        "ON `push_notifications` (`senderKey`)"
                )
            }
        }

        /** 4 → 5：新增 klineTitle 列。 */
        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // A version 4 database runs only this step.
                db.execSQL("ALTER TABLE push_notifications ADD COLUMN klineTitle TEXT NOT NULL DEFAULT ''")
            }
        }

        fun getInstance(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // A second caller that waited for the lock takes the instance the first one built.
                INSTANCE?.let { return it }
                // The application context keeps the process-wide instance from holding a
                // shorter-lived context.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "pushnova_database"
                )
                    // 新字段/新表靠显式迁移加列，老数据不丢失。
                    .addMigrations(MIGRATION_3_4, MIGRATION_4_5)
                    .fallbackToDestructiveMigration()
                    .fallbackToDestructiveMigrationOnDowngrade()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
