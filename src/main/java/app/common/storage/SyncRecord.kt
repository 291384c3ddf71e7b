package app.common.storage

/** One recorded upload: its key and time. */
data class SyncRecord(val key: String, val time: Long)
