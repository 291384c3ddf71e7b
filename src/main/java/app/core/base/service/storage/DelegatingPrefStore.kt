/*
 * Exposes one shared key-value store whose every read, write, remove, commit and clear call is
 * forwarded unchanged to the KeyValueStore returned by the inherited get(). The companion's lazy
 * delegate builds the single DelegatingPrefStore on first access to instance, and the private
 * constructor stops other code from making more. create() supplies a PreferenceStore as the
 * backing store.
 */
package app.core.base.service.storage

import android.os.Parcelable
import app.common.core.util.prefs.KeyValueStore
import app.common.core.util.prefs.PreferenceStore
import app.lib.common.lazy.LazySingleton
import com.O.O.OOO.Oooo
import java.io.Serializable

class DelegatingPrefStore private constructor() : LazySingleton<KeyValueStore>(), KeyValueStore {
  companion object {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first reads of instance still
     * produce one object.
     */
    private val delegate: Lazy<DelegatingPrefStore> = lazy { DelegatingPrefStore() }

    @JvmStatic
    val instance: DelegatingPrefStore
      get() = delegate.value

    @JvmField
    val TAG: String = Oooo.ii1ILL1ILI(byteArrayOf(), 231)
  }

  /**
   * Supplies the backing PreferenceStore that get() hands to every forwarding method below.
   */
  override fun create(): KeyValueStore = PreferenceStore()

  override fun commit() { get().commit() }

  override fun putInt(key: String, value: Int) { get().putInt(key, value) }

  override fun putFloat(key: String, value: Float) { get().putFloat(key, value) }

  override fun putBoolean(key: String, value: Boolean) { get().putBoolean(key, value) }

  /**
   * The class argument types the result; a null return is passed through to the caller as is.
   */
  override fun <T : Serializable> getSerializable(key: String, c: Class<T>): T? = get().getSerializable(key, c)

  override fun getDouble(key: String, defaultValue: Double): Double = get().getDouble(key, defaultValue)

  override fun getBytes(key: String): ByteArray? = get().getBytes(key)

  override fun putBytes(key: String, value: ByteArray) { get().putBytes(key, value) }

  override fun <T : Parcelable> getParcelable(key: String, clazz: Class<T>): T? = get().getParcelable(key, clazz)

  override fun putLong(key: String, value: Long) { get().putLong(key, value) }

  override fun getLong(key: String, defaultValue: Long): Long = get().getLong(key, defaultValue)

  override fun getInt(key: String, defaultValue: Int): Int = get().getInt(key, defaultValue)

  override fun putSerializable(key: String, value: Serializable) { get().putSerializable(key, value) }

  override fun putString(key: String, value: String) { get().putString(key, value) }

  override fun getString(key: String, defaultValue: String): String = get().getString(key, defaultValue)

  override fun putDouble(key: String, value: Double) { get().putDouble(key, value) }

  override fun getFloat(key: String, defaultValue: Float): Float = get().getFloat(key, defaultValue)

  override fun putParcelable(key: String, `object`: Parcelable) { get().putParcelable(key, `object`) }

  override fun remove(key: String) { get().remove(key) }

  override fun clearAll() { get().clearAll() }

  override fun getBoolean(key: String, defaultValue: Boolean): Boolean = get().getBoolean(key, defaultValue)
}
