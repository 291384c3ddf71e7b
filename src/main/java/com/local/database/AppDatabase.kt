/*
 * Declares the single-table Room database at schema version 1. Room builds its implementation, and
 * workDao hands out the data access object for Record.
 */
package com.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.feature.tools.main.db.worklog.Record
import app.feature.tools.main.db.worklog.WorkLogDao

/** The Room database of the debug work log that RecordRepository reads and writes. */
@Database(entities = [Record::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun workDao(): WorkLogDao
}
