/*
 * Suspends to read a key's text value through the store's suspend API, which may yield null.
 */
package app.cache

internal suspend fun getTextTask(key: String): String? = LocalStore.suspendApi.getText(key)
