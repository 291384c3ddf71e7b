/*
 * Suspends to fetch the whole entry for a key through the store's suspend API, which may yield
 * null.
 */
package app.cache

internal suspend fun getEntryTask(key: String): KvEntry? = LocalStore.suspendApi.getEntry(key)
