package app.cache

internal suspend fun putBooleanTask(key: String, value: Boolean): Boolean = Analytics.memoryCache.putBoolean(key, value).isIntValue
