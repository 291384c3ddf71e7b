/*
 * A Room DAO for the kvlite table that builds an upsert from a key lookup followed by either an
 * update or a REPLACE insert. upsert runs the lookup and the write in one transaction and keeps
 * the stored creation time. upsertAll loops over upsert inside an outer transaction.
 */
package app.cache

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

/**
 * Data access object for the lightweight key-value store.
 */
@Dao
abstract class KvDao {
    // ---------------------------------------------------------------------
    // Basic CRUD
    // ---------------------------------------------------------------------
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(entries: List<KvEntry>)

    /**
     * With REPLACE, a row that conflicts is deleted and the new one is inserted in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entry: KvEntry)

    @Update
    abstract fun updateAll(entries: List<KvEntry>): Int

    @Update
    abstract fun update(entry: KvEntry)

    @Delete
    abstract fun delete(entry: KvEntry): Int

    // ---------------------------------------------------------------------
    // Upsert
    // ---------------------------------------------------------------------
    @Transaction
    open fun upsertAll(entries: List<KvEntry>): List<KvEntry> {
        // Each nested upsert joins the outer transaction, so the whole list commits or rolls back
        // together. The same list is returned, with its timestamps changed in place.
        for (entry in entries) {
            upsert(entry)
        }
        return entries
    }

    @Transaction
    open fun upsert(entry: KvEntry): KvEntry {
        // A timestamp of 0 counts as unset. For example, an entry with updatedAt = 0 gets the
        // current time.
        val now = System.currentTimeMillis()
        if (entry.createdAt == 0L) entry.createdAt = now
        if (entry.updatedAt == 0L) entry.updatedAt = now
        // When the key already exists, createdAt is replaced with the stored value, even if the
        // caller set one, so the first creation time is kept. @Update then matches the row by the
        // entity's primary key.
        val existing = findByKey(entry.key)
        if (existing != null) {
            entry.createdAt = existing.createdAt
            update(entry)
        } else {
            insert(entry)
        }
        return entry
    }

    // ---------------------------------------------------------------------
    // Queries
    // ---------------------------------------------------------------------
    @Query("SELECT * FROM kvlite WHERE keys = :key LIMIT 1")
    abstract fun findByKey(key: String?): KvEntry?

    @Query("SELECT COUNT(*) FROM kvlite")
    abstract fun count(): Int
}
