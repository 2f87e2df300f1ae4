/*
 * Opens a Room database of event rows, one file per instance name, and upgrades old schemas step
 * by step through the two migrations before falling back to rebuilding it.
 */
package com.zenvitec.bi.data.repository.event.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.Locale

@Database(
    entities = [
        EventEntity::class,
    ],
    version = 3,
)
abstract class BIDatabase : RoomDatabase() {
    abstract fun eventDao(): EventsDao

    companion object {
        // Adds the unit_id column to the events table.
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // A column added this way is nullable with no default, so rows written before
                // version 2 read back null for unit_id.
                database.execSQL("ALTER TABLE events ADD COLUMN unit_id INTEGER")
            }
        }

        // Adds an index on created_at.
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE INDEX IF NOT EXISTS index_events_created_at ON events(created_at)")
            }
        }

        @JvmStatic
        fun createInstance(
            context: Context,
            instanceName: String,
        ): BIDatabase {
            // For example, "Main" gives the file "bi-database_main" and an empty name gives plain
            // "bi-database"; lowercasing follows the device's default locale.
            val instancePostfix =
                if (instanceName.isNotEmpty()) "_${instanceName.lowercase(Locale.getDefault())}" else instanceName
            return Room.databaseBuilder(
                context,
                BIDatabase::class.java,
                "bi-database$instancePostfix",
            )
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
