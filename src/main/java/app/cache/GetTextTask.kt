package app.cache

internal suspend fun getTextTask(key: String): String? = Analytics.memoryCache.getText(key)
