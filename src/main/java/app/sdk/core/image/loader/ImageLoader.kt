/*
 * Exposes one shared image loader that implements AdImageLoader by handing each call to a delegate
 * obtained from getOrCreate, whose factory method create builds an ImageBitmapLoader. The six
 * overridden load methods pass their arguments through unchanged and return the delegate's
 * Boolean. Three convenience methods with zero defaults route to the sized, fit and plain view
 * loaders. Callers reach the object through getInstance.
 */
package app.sdk.core.image.loader

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.lorrinor.nativecodec.NativeStringDecoder
import app.sdk.core.base.Resource
import app.sdk.core.base.Consumer as ResourceCallback
import app.core.image.loader.engine.AdImageLoader
import app.core.image.loader.engine.ImageBitmapLoader
import app.lib.common.lazy.LazySingleton
import kotlin.jvm.JvmStatic

/**
 * Singleton facade that forwards image loading calls to a lazily created [AdImageLoader].
 */
class ImageLoader : LazySingleton<AdImageLoader>(), AdImageLoader {

    companion object {
        @JvmField
        val TAG2 = NativeStringDecoder.decodeString(byteArrayOf(), 146)
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to getInstance still
         * build only one ImageLoader through this holder.
         */
        private val instanceLazy = lazy { ImageLoader() }

        /**
         * JvmStatic lets Java callers write ImageLoader.getInstance() instead of going through
         * Companion.
         */
        @JvmStatic
        fun getInstance(): ImageLoader = instanceLazy.value
    }

    /**
     * The bitmap is delivered through the callback, and the returned Boolean is whatever the
     * delegate reports, with no extra handling here.
     */
    override fun loadBitmap(
        context: Context,
        url: Any,
        width: Int,
        height: Int,
        callback: ResourceCallback<Resource<Bitmap>>
    ): Boolean {
        return getOrCreate().loadBitmap(context, url, width, height, callback)
    }

    override fun loadIntoView(
        imageView: ImageView,
        url: Any,
        placeholder: Int,
        tag: Int,
        width: Int,
        height: Int
    ): Boolean {
        return getOrCreate().loadIntoView(imageView, url, placeholder, tag, width, height)
    }

    /**
     * Same as loadBitmap plus a sampleSize argument, forwarded as is.
     */
    override fun loadBitmapSized(
        context: Context,
        url: Any,
        width: Int,
        height: Int,
        sampleSize: Int,
        callback: ResourceCallback<Resource<Bitmap>>
    ): Boolean {
        return getOrCreate().loadBitmapSized(context, url, width, height, sampleSize, callback)
    }

    override fun loadIntoViewSized(
        imageView: ImageView,
        url: Any,
        placeholder: Int,
        tag: Int,
        tagHeight: Int,
        width: Int,
        height: Int
    ): Boolean {
        return getOrCreate().loadIntoViewSized(imageView, url, placeholder, tag, tagHeight, width, height)
    }

    override fun loadIntoViewFit(
        imageView: ImageView,
        url: Any,
        maxWidth: Int,
        maxHeight: Int,
        width: Int,
        height: Int
    ): Boolean {
        return getOrCreate().loadIntoViewFit(imageView, url, maxWidth, maxHeight, width, height)
    }

    override fun loadBitmapFit(
        context: Context,
        url: Any,
        width: Int,
        height: Int,
        callback: ResourceCallback<Resource<Bitmap>>
    ): Boolean {
        return getOrCreate().loadBitmapFit(context, url, width, height, callback)
    }

    /**
     * Every size argument defaults to zero, so a caller may pass only the view and url.
     */
    fun loadIntoViewWithDimensions(
        imageView: ImageView,
        url: Any,
        width: Int = 0,
        height: Int = 0,
        tagHeight: Int = 0,
        sampleSize: Int = 0
    ): Boolean {
        return loadIntoViewSized(imageView, url, width, height, height, tagHeight, sampleSize)
    }

    fun loadIntoViewWithRange(
        imageView: ImageView,
        url: Any,
        width: Int = 0,
        maxWidth: Int = 0,
        maxHeight: Int = 0
    ): Boolean {
        return loadIntoViewFit(imageView, url, width, width, maxWidth, maxHeight)
    }

    fun loadIntoViewWithPadding(
        imageView: ImageView,
        url: Any,
        placeholder: Int = 0,
        width: Int = 0,
        height: Int = 0
    ): Boolean {
        return loadIntoView(imageView, url, placeholder, placeholder, width, height)
    }

    /**
     * The factory hook from LazySingleton returns a fresh ImageBitmapLoader on each call, so reuse
     * of the delegate depends on getOrCreate, not on this method.
     */
    override fun create(): AdImageLoader {
        return ImageBitmapLoader()
    }
}
