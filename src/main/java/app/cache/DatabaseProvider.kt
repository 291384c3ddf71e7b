/*
 * Each invoke builds a new Room database with the store's context and a decoded name. It lets
 * other open instances see table changes and registers the version 1 to 2 migration.
 */
package app.cache

import androidx.room.Room
import app.util.codec.StringDecoder
import com.storage.database.KeyValueDatabase

internal object DatabaseProvider : Function0<KeyValueDatabase> {
    override fun invoke(): KeyValueDatabase = Room.databaseBuilder(
        LocalStore.context, KeyValueDatabase::class.java, StringDecoder.decode(byteArrayOf(), 131)
    )
        .enableMultiInstanceInvalidation()
        .addMigrations(Migration1To2()).build()
}
