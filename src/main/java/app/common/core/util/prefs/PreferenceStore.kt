/*
 * Stores typed values in a private SharedPreferences file that is opened lazily from the
 * application context. Ints, longs, floats, booleans and strings map directly onto
 * SharedPreferences. Doubles, byte arrays and Serializable or Parcelable objects are first turned
 * into strings (decimal text, Base64 without line wraps, or JSON via JsonHelper), written through
 * putString and decoded again on read. Every write goes through one shared editor and is finished
 * with apply(), so the change is visible at once in memory but written to disk asynchronously.
 */
package app.common.core.util.prefs

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcelable
import android.util.Base64
import app.base.common.utils.AppContextHolder
import app.base.common.utils.JsonHelper
import app.base.common.utils.ProcessNameHolder
import com.O.O.OOO.Oooo
import java.io.Serializable

class PreferenceStore : KeyValueStore {
    override fun putSerializable(key: String, value: Serializable) {
        val json = JsonHelper.toJson(value)
        // When JsonHelper.toJson returns null, nothing is written, so the key keeps any earlier
        // value, and ProcessNameHolder.error is called with the value in the message.
        if (json != null) {
            putString(key, json)
        } else {
            ProcessNameHolder.error(Oooo.ii1ILL1ILI(byteArrayOf(), 74), illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 100) + value + illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 219))
        }
    }

    /**
     * Reads the stored text through getString(key) and gives it, with the target class, to
     * JsonHelper.fromJsonClass.
     */
    override fun <T : Serializable> getSerializable(key: String, type: Class<T>): T? {
        val json = getString(key)
        return JsonHelper.fromJsonClass(json, type)
    }

    override fun putParcelable(key: String, value: Parcelable) {
        val json = JsonHelper.toJson(value)
        if (json != null) {
            putString(key, json)
        } else {
            ProcessNameHolder.error(Oooo.ii1ILL1ILI(byteArrayOf(), 188), illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 17) + value + Oooo.ii1ILL1ILI(byteArrayOf(), 245))
        }
    }

    override fun <T : Parcelable> getParcelable(key: String, type: Class<T>): T? {
        val json = getString(key)
        return JsonHelper.fromJsonClass(json, type)
    }

    override fun putInt(key: String, value: Int) {
        editor.putInt(key, value).apply()
    }

    override fun putLong(key: String, value: Long) {
        editor.putLong(key, value).apply()
    }

    override fun putFloat(key: String, value: Float) {
        editor.putFloat(key, value).apply()
    }

    override fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    override fun putString(key: String, value: String) {
        editor.putString(key, value).apply()
    }

    // SharedPreferences has no double type, so doubles are kept as strings.
    override fun putDouble(key: String, value: Double) {
        putString(key, java.lang.Double.toString(value))
    }

    override fun putBytes(key: String, value: ByteArray) {
        putString(key, Base64.encodeToString(value, Base64.NO_WRAP))
    }

    /**
     * An empty string counts as missing, so putBytes with an empty array stores "" and this later
     * returns null instead of an empty array.
     */
    override fun getBytes(key: String): ByteArray? {
        val value = getString(key, "")
        return if (value.isNotEmpty()) {
            Base64.decode(value, Base64.NO_WRAP)
        } else null
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return preferences.getInt(key, defaultValue)
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return preferences.getLong(key, defaultValue)
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return preferences.getFloat(key, defaultValue)
    }

    /**
     * A stored "2.5" returns 2.5, while a missing key, "" or unparsable text such as "abc" returns
     * defaultValue.
     */
    override fun getDouble(key: String, defaultValue: Double): Double {
        val value = getString(key, "")
        return if (value.isNotEmpty()) {
            val newValue = value.toDoubleOrNull()
            newValue ?: defaultValue
        } else {
            defaultValue
        }
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    override fun getString(key: String, defaultValue: String): String {
        // Falls back to defaultValue if the platform call still yields null.
        return preferences.getString(key, defaultValue) ?: defaultValue
    }

    override fun remove(key: String) {
        editor.remove(key).apply()
    }

    override fun clearAll() {
        editor.clear().apply()
    }

    /**
     * Created on first access, so AppContextHolder.application must be set before any get or put.
     */
    private val preferences: SharedPreferences by lazy { AppContextHolder.application.getSharedPreferences(illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 119), Context.MODE_PRIVATE) }

    /**
     * One editor is shared by all writes, and each put applies it straight away.
     */
    private val editor: SharedPreferences.Editor by lazy { preferences.edit() }

    companion object {
        @JvmField
        val LOG_TAG = illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 26)
        private val AppSettings = Oooo.ii1ILL1ILI(byteArrayOf(), 134)
    }
}
