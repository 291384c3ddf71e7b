/*
 * Acts as a callback for a loaded bitmap, wrapping it in an ImageItem and storing the growing list
 * in the item cache under the given key.
 */
package app.touch.item

import android.graphics.Bitmap
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

class ItemCollector(private val path: String, private val items: ArrayList<ImageItem>, private val name: String, private val key: MemoryCache.ImageCache) : (Bitmap?) -> Unit {

    fun addItem(bitmap: Bitmap?) {
        if (bitmap == null) return

        // Name derived from the path, used when no name was given
        val fallbackName = path.substringAfterLast(NativeStringDecoder.decodeString(byteArrayOf(-1), 138)).substringBeforeLast(decodeString(byteArrayOf(), 166))

        // The path becomes the item's subtitle, and an empty name falls back to the path-derived
        // one.
        items.add(ImageItem(name.ifEmpty { fallbackName }, path, bitmap))
        val list = MemoryCache.getItemCache()
        list.put(key, items)
    }

    override fun invoke(bitmap: Bitmap?) {
        addItem(bitmap)
    }
}
