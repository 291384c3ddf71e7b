/*
 * Holds one lazily built Room database and exposes suspend reads and writes of work-log records,
 * each run on the IO dispatcher so callers may use the main thread. The database is created on
 * first use from the application context and shared by every call.
 */
package app.feature.tools.main.db.worklog

import androidx.room.Room

import app.base.common.utils.AppContextHolder
import com.local.database.AppDatabase
import com.support.text.codec.StringCodec

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object RecordRepository {
    private val database by lazy {
        // Multi-instance invalidation keeps other processes' observers in sync; the destructive
        // fallback drops and recreates tables when no migration exists, losing stored records.
        Room.databaseBuilder(
            AppContextHolder.getApplication(),
            AppDatabase::class.java,
            StringCodec.decode(byteArrayOf(), 61)
        ).enableMultiInstanceInvalidation().fallbackToDestructiveMigration().build()
    }

    suspend fun getLatestRecord(): Record? = withContext(Dispatchers.IO) {
        database.workDao().findLatest()
    }

    suspend fun saveRecord(record: Record) {
        withContext(Dispatchers.IO) {
            database.workDao().insert(record)
        }
    }

    suspend fun getRecordsPage(page: Int, pageSize: Int): List<Record> = withContext(Dispatchers.IO) {
        // The DAO takes a row limit: read through the end of the requested page, then skip the pages before it
        val offset = page * pageSize
        // Pages start at 0: page 2 with size 10 gives offset 20, the DAO returns up to 30 rows and
        // drop(20) keeps the last 10; a page past the end yields an empty list.
        database.workDao().findWithLimit(offset + pageSize).drop(offset)
    }
}
