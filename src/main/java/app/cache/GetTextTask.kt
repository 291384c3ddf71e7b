package app.cache

internal suspend fun getTextTask(key: String): String? = CacheStore.position.getText(key)
