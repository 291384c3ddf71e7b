package app.cache

internal object DaoProvider : Function0<KvDao> {
    override fun invoke(): KvDao = CacheStore.database(CacheStore.position).kvDao()
}
