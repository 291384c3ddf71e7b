/*
 * Implements AdImageLoader by building requests with AdEvent and its RequestBuilder. Results go
 * either straight into an ImageView or into a Bitmap target that reports through an Emitter. Each
 * public method picks a scaling mode and passes it as a configure block to one of two private
 * helpers: center crop, center inside, or fit center followed by rounded corners. View loads also
 * get a size override and placeholder and error images; bitmap loads get only the size override.
 * Every public method returns true as soon as the request is started, so the return value says
 * nothing about whether the load succeeded.
 */
package app.image.loader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.engine.request.AdEvent
import app.engine.request.RequestBuilder
import app.engine.request.target.base.ImageTarget
import app.engine.request.target.sink.ImageSink
import app.engine.request.transform.bitmap.shape.RoundedCorners
import app.config.autosize.Logger2.core.AdImageLoader
import app.image.core.model.Emitter
import app.sdk.core.base.Resource
import app.util.codec.text.decoder.decodeString
import com.dlsj.phonehelper.R

class ImageLoaderImpl : AdImageLoader {

    /**
     * Runs the caller's configure block before prepareForDisplay, so the caller's options are set
     * first; the built request is then bound directly to the view.
     */
    private fun loadIntoViewWith(
        view: ImageView,
        model: Any,
        configure: RequestBuilder<Drawable>.(RequestBuilder<Drawable>) -> Unit
    ) {
        AdEvent.with(view.context)
            .load(model)
            .apply {
                configure(this)
                prepareForDisplay()
            }
            .into(view)
    }

    /**
     * The callback receives exactly one Resource per load outcome: success carrying the bitmap, or
     * an error after a failure.
     */
    private fun loadBitmapIntoTarget(
        context: Context,
        model: Any,
        callback: Emitter<Resource<Bitmap>>,
        configure: RequestBuilder<Bitmap>.(RequestBuilder<Bitmap>) -> Unit
    ) {
        AdEvent.with(context)
            .asBitmap()
            .load(model)
            .apply { configure(this) }
            .into(object : ImageTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: ImageSink<in Bitmap>?) {
                    callback.accept(Resource.success(resource))
                }

                override fun onLoadFailed(error: Drawable?) {
                    // The base target's failure handling runs before the error is passed on to the
                    // callback.
                    super.onLoadFailed(error)
                    callback.accept(Resource.error(message = decodeString(byteArrayOf(), 84)))
                }

                // Clearing a load sends nothing to the callback.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    // Missing placeholder or error resources fall back to the default image.
    private fun RequestBuilder<*>.applySizeAndPlaceholders(
        width: Int,
        height: Int,
        placeholderId: Int,
        errorId: Int,
    ) {
        // Both sides must be positive for the override; for example, 200 by 0 leaves the request's
        // own sizing untouched.
        if (width > 0 && height > 0) {
            override(width, height)
        }
        if (placeholderId != 0) {
            placeholder(placeholderId)
        } else {
            placeholder(R.mipmap.ivi)
        }
        if (errorId != 0) {
            error(errorId)
        } else {
            error(R.mipmap.ivi)
        }
    }

    /**
     * Bitmap loads set no placeholder or error image because the result goes to the callback, not
     * a view.
     */
    override fun loadBitmap(
        context: Context,
        model: Any,
        width: Int,
        height: Int,
        callback: Emitter<Resource<Bitmap>>
    ): Boolean {
        loadBitmapIntoTarget(context, model, callback) {
            if (width > 0 && height > 0) {
                override(width, height)
            }
            centerInside()
        }
        return true
    }

    override fun loadIntoView(
        view: ImageView,
        model: Any,
        placeholderId: Int,
        errorId: Int,
        width: Int,
        height: Int,
    ): Boolean {
        loadIntoViewWith(view, model) {
            applySizeAndPlaceholders(width, height, placeholderId, errorId)
            centerCrop()
        }
        return true
    }

    /**
     * The radius goes to RoundedCorners unchanged and is applied after fitCenter has scaled the
     * image.
     */
    override fun loadBitmapSized(
        context: Context,
        model: Any,
        radius: Int,
        width: Int,
        height: Int,
        callback: Emitter<Resource<Bitmap>>
    ): Boolean {
        loadBitmapIntoTarget(context, model, callback) {
            if (width > 0 && height > 0) {
                override(width, height)
            }
            fitCenter()
            transform(RoundedCorners(radius))
        }
        return true
    }

    /**
     * Same shape as loadBitmapSized, but it targets a view and so also gets placeholders and the
     * default fallback image.
     */
    override fun loadIntoViewSized(
        view: ImageView,
        model: Any,
        radius: Int,
        placeholderId: Int,
        errorId: Int,
        width: Int,
        height: Int,
    ): Boolean {
        loadIntoViewWith(view, model) {
            applySizeAndPlaceholders(width, height, placeholderId, errorId)
            fitCenter()
            transform(RoundedCorners(radius))
        }
        return true
    }

    /**
     * Differs from loadIntoView only in using centerInside, which keeps the whole image visible
     * instead of cropping it.
     */
    override fun loadIntoViewFit(
        view: ImageView,
        model: Any,
        placeholderId: Int,
        errorId: Int,
        width: Int,
        height: Int,
    ): Boolean {
        loadIntoViewWith(view, model) {
            applySizeAndPlaceholders(width, height, placeholderId, errorId)
            centerInside()
        }
        return true
    }

    /**
     * Scales with centerCrop, whereas loadIntoViewFit uses centerInside.
     */
    override fun loadBitmapFit(
        context: Context,
        model: Any,
        width: Int,
        height: Int,
        callback: Emitter<Resource<Bitmap>>
    ): Boolean {
        loadBitmapIntoTarget(context, model, callback) {
            if (width > 0 && height > 0) {
                override(width, height)
            }
            centerCrop()
        }
        return true
    }
}
