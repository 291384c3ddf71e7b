/*
 * Wraps one private SharedPreferences file in typed getters and setters and in a Gson-based object
 * writer. Each setter opens a fresh editor, queues the change with apply() and returns the value
 * it was given. Booleans are stored as ints, so the getter and setter for booleans must be used as
 * a pair.
 */
package app.cache

import android.content.Context
import android.content.SharedPreferences
import app.base.common.utils.AppContextHolder
import app.core.callback.DelegateHolder
import com.google.gson.Gson
import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI

/**
 * Simple key-value storage wrapper around SharedPreferences.
 */
object KeyValueStore {

    /**
     * Lazy, so the file opens on first access, and the application from AppContextHolder must be
     * set by then; the file name comes from a helper call.
     */
    private val prefs: SharedPreferences by lazy {
        AppContextHolder.getApplication().getSharedPreferences(
            ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 141),
            Context.MODE_PRIVATE
        )
    }

    /**
     * Every read of this property returns a new Editor, so a change only takes effect if apply()
     * is called on that same instance; this is why each setter chains its calls.
     */
    private val editor: SharedPreferences.Editor
        get() = prefs.edit()

    private inline fun commit(block: SharedPreferences.Editor.() -> Unit) {
        editor.apply(block).apply()
    }

    private fun gson(): Gson = DelegateHolder.getDelegate().gson()

    // ---------------------------------------------------------------------
    // String
    // ---------------------------------------------------------------------
    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a
     * getString right after this call already sees the new value.
     */
    fun putString(key: String, value: String): String {
        this.editor.putString(key, value).apply()
        return value
    }

    // ---------------------------------------------------------------------
    // Int
    // ---------------------------------------------------------------------
    fun getInt(key: String, def: Int = 0): Int = prefs.getInt(key, def)

    fun putInt(key: String, value: Int): Int {
        this.editor.putInt(key, value).apply()
        return value
    }

    // ---------------------------------------------------------------------
    // Long
    // ---------------------------------------------------------------------
    fun getLong(key: String, def: Long = 0L): Long = prefs.getLong(key, def)

    fun putLong(key: String, value: Long): Long {
        this.editor.putLong(key, value).apply()
        return value
    }

    // ---------------------------------------------------------------------
    // Boolean
    // ---------------------------------------------------------------------
    fun getBoolean(key: String, def: Boolean = false): Boolean = prefs.getInt(key, if (def) 1 else 0) != 0

    /**
     * A boolean is stored as the int 1 or 0, and getBoolean reads it back with getInt. For
     * example, putBoolean("k", true) stores 1, and getBoolean then returns 1 != 0, which is true.
     * A missing key with def = true yields 1, so it also reads as true.
     */
    fun putBoolean(key: String, value: Boolean): Boolean {
        this.editor.putInt(key, if (value) 1 else 0).apply()
        return value
    }

    // ---------------------------------------------------------------------
    // Delete
    // ---------------------------------------------------------------------
    fun delete(key: String): Boolean {
        // Returns true whether or not the key existed.
        editor.remove(key).apply()
        return true
    }

    // ---------------------------------------------------------------------
    // Object mapping via Gson
    // ---------------------------------------------------------------------
    fun put(key: String, value: Any): String {
        // Text is stored unchanged, so put("k", "bob") stores bob; Gson would store it with
        // quotes. Other values become JSON, so listOf(1, 2) is stored as [1,2].
        val text = if (value is CharSequence) value.toString() else gson().toJson(value)
        return putString(key, text)
    }

}
