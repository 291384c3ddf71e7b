/*
 * Room row for the kvlite table, keyed by a string, holding text, int and long values plus
 * timestamps under renamed columns.
 */
package app.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * SQL defaults apply only when an insert omits a column, so a null Kotlin text is stored as null,
 * not ''.
 */
@Entity(tableName = "kvlite")
data class KvEntry(
    @PrimaryKey
    @ColumnInfo(name = "keys")
    val key: String,
    @ColumnInfo(defaultValue = "''", name = "text1")
    var text: String? = null,
    @ColumnInfo(defaultValue = "0", name = "int1")
    var intValue: Int = 0,
    @ColumnInfo(defaultValue = "0", name = "int2")
    var longValue: Long = 0L,
    @ColumnInfo(defaultValue = "0", name = "created_at")
    var createdAt: Long = 0L,
    @ColumnInfo(defaultValue = "0", name = "update_at")
    var updatedAt: Long = 0L
) {
    // The int column also stores boolean values as 1 / 0.
    val isIntValue: Boolean
        get() = intValue != 0

    /**
     * Pairs with isIntValue, so any nonzero stored int reads back as true.
     */
    fun setIntValueFlag(flag: Boolean) {
        intValue = if (flag) 1 else 0
    }
}
