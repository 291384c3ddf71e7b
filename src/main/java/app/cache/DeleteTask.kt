package app.cache

internal suspend fun deleteTask(key: String): Boolean = Analytics.suspendApi.delete(key)
