package app.touch.item

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.sink.target.ImageTarget
import app.sink.transition.ImageSink

class ImageCallbackTarget(private val callback: (Bitmap) -> Unit) : ImageTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: ImageSink<in Bitmap>?) {
        callback.invoke(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
