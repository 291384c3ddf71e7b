/*
 * A Room migration from schema version 1 to 2 that runs one SQL statement produced by a helper
 * call.
 */
package app.cache

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI

class Migration1To2 : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) = db.execSQL(ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 216))
}
