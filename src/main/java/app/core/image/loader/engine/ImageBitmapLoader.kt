/*
 * Implements AdImageLoader with six load variants that take a model and target size, plus either a
 * Context with a result callback or an ImageView with placeholder and error resources. No variant
 * shares state with another or depends on call order; the only shared member is the bitmapKey
 * constant.
 */
package app.core.image.loader.engine

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import app.sdk.core.base.Resource
import app.sdk.core.base.Consumer as ResultCallback
import app.sdk.core.report.logging.tag.TagHolder
import app.util.codec.strings.decoder.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

/**
 * Image loader that loads nothing: every call only writes a debug log entry
 * and returns false.
 */
class ImageBitmapLoader : AdImageLoader {
    /**
     * The callback is never invoked, so a caller waiting on it for a Resource gets no result; the
     * false return is the only signal.
     */
    override fun loadBitmap(
        context: Context,
        model: Any,
        width: Int,
        height: Int,
        callback: ResultCallback<Resource<Bitmap?>>,
    ): Boolean {
        // Tag and message come from two decoders, one imported function and one native, each given
        // a byte array and an integer; which decoder builds which argument differs from method to
        // method.
        TagHolder.debug(
            decodeString(byteArrayOf(), 0x15),
            NativeStringDecoder.decodeString(byteArrayOf(), 0x2C),
        )
        return false
    }

    /**
     * View variants leave the ImageView untouched and never apply placeholderRes or errorRes.
     */
    override fun loadIntoView(
        view: ImageView,
        model: Any,
        width: Int,
        height: Int,
        placeholderRes: Int,
        errorRes: Int,
    ): Boolean {
        TagHolder.debug(
            decodeString(byteArrayOf(), 0xA3),
            NativeStringDecoder.decodeString(byteArrayOf(), 0x77),
        )
        return false
    }

    /**
     * maxSize is accepted but not read, so the Sized and Fit variants behave like the plain ones.
     */
    override fun loadBitmapSized(
        context: Context,
        model: Any,
        width: Int,
        height: Int,
        maxSize: Int,
        callback: ResultCallback<Resource<Bitmap?>>,
    ): Boolean {
        TagHolder.debug(
            decodeString(byteArrayOf(), 0x1),
            decodeString(byteArrayOf(), 0x10),
        )
        return false
    }

    override fun loadIntoViewSized(
        view: ImageView,
        model: Any,
        width: Int,
        height: Int,
        placeholderRes: Int,
        errorRes: Int,
        maxSize: Int,
    ): Boolean {
        TagHolder.debug(
            NativeStringDecoder.decodeString(byteArrayOf(), 0x9C),
            NativeStringDecoder.decodeString(byteArrayOf(), 0xC2),
        )
        return false
    }

    override fun loadIntoViewFit(
        view: ImageView,
        model: Any,
        width: Int,
        height: Int,
        placeholderRes: Int,
        errorRes: Int,
    ): Boolean {
        TagHolder.debug(
            decodeString(byteArrayOf(), 0xD2),
            decodeString(byteArrayOf(), 0x1A),
        )
        return false
    }

    override fun loadBitmapFit(
        context: Context,
        model: Any,
        width: Int,
        height: Int,
        callback: ResultCallback<Resource<Bitmap?>>,
    ): Boolean {
        TagHolder.debug(
            decodeString(byteArrayOf(), 0xF7),
            NativeStringDecoder.decodeString(byteArrayOf(), 0x2F),
        )
        return false
    }

    companion object {
        @JvmField
        val bitmapKey: String = NativeStringDecoder.decodeString(byteArrayOf(), 166)
    }
}
