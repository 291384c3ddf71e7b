package app.cache

internal suspend fun putBooleanTask(key: String, value: Boolean): Boolean = Analytics.suspendApi.putBoolean(key, value).isIntValue
