/*
 * Adapts a Glide bitmap load to a plain callback: the loaded bitmap goes straight to the lambda,
 * and clearing the load does nothing.
 */
package app.touch.item

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ImageCallbackTarget(private val callback: (Bitmap) -> Unit) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        callback.invoke(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
