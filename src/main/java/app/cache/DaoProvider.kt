/*
 * Each call fetches the key-value DAO from LocalStore's shared database.
 */
package app.cache

internal object DaoProvider : Function0<KvDao> {
    override fun invoke(): KvDao = LocalStore.keyValueDatabase.kvDao()
}
