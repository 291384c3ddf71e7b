package app.cache

internal suspend fun deleteTask(key: String): Boolean = CacheStore.position.delete(key)
