/*
 * Stores a Boolean under the key, then returns the flag read back from the resulting entry's int
 * column.
 */
package app.cache

internal suspend fun putBooleanTask(key: String, value: Boolean): Boolean = LocalStore.suspendApi.putBoolean(key, value).isIntValue
