package app.cache

internal suspend fun putBooleanTask(key: String, value: Boolean): Boolean = CacheStore.position.putBoolean(key, value)
