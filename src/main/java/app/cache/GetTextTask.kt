package app.cache

internal suspend fun getTextTask(key: String): String? = Analytics.suspendApi.getText(key)
