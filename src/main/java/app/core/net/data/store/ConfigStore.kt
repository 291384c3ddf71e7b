/*
 * One eagerly created instance holds a single ConfigDao, so every caller of getDao shares the same
 * object.
 */
package app.core.net.data.store

/** Hands out the store's DAO. */
class ConfigStore private constructor() {
    private val dao = ConfigDao()

    fun getDao(): ConfigDao = dao

    companion object {
        private val instance = ConfigStore()

        @JvmStatic
        fun getInstance(): ConfigStore = instance
    }
}
