/*
 * Suspends while the store's suspend API deletes the key, then passes its Boolean result through.
 */
package app.cache

internal suspend fun deleteTask(key: String): Boolean = LocalStore.suspendApi.delete(key)
