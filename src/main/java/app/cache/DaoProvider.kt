package app.cache

internal object DaoProvider : Function0<KvDao> {
    override fun invoke(): KvDao = Analytics.keyValueDatabase.kvDao()
}
