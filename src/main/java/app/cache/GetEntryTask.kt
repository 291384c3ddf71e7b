package app.cache

internal suspend fun getEntryTask(key: String): KvEntry? = Analytics.suspendApi.getEntry(key)
