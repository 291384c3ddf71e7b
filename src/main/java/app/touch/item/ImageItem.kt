/*
 * Pairs a name with a bitmap, plus either a drawable resource id or a subtitle set by the
 * secondary constructors; otherwise resId stays -1 and subtitle empty.
 */
package app.touch.item

import android.graphics.Bitmap
import androidx.annotation.DrawableRes

class ImageItem(val name: String, var bitmap: Bitmap) {
    var resId = -1
        private set
    var subtitle = ""
        private set

    constructor(name: String, @DrawableRes resId: Int, bitmap: Bitmap) : this(name, bitmap) {
        this.resId = resId
    }

    constructor(name: String, url: String, bitmap: Bitmap) : this(name, bitmap) {
        this.subtitle = url
    }
}
