package app.cache

internal suspend fun getEntryTask(key: String): KvEntry? = CacheStore.position.getEntry(key)
