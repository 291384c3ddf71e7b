/*
 * Declares the one-table Room database at schema version 2. Room builds its implementation, and
 * kvDao hands out the table's data access object.
 */
package com.storage.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.cache.KvDao
import app.cache.KvEntry

/** The Room database of the key-value table that app.cache.LocalStore reads and writes. */
@Database(entities = [KvEntry::class], version = 2, exportSchema = false)
abstract class KeyValueDatabase : RoomDatabase() {
    abstract fun kvDao(): KvDao
}
