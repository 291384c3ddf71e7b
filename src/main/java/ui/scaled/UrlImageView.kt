/*
 * Image view that loads a remote image for its current URL once it has been laid out, asking for a
 * size based on its own dimensions. setImageUrl stores a new URL, clears the loaded flag and
 * requests a layout. The next onLayout then starts a single load through the ad image loader.
 */
package ui.scaled

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.account.common.image.loader.ImageLoader
import app.base.common.utils.DimensionUtils
import com.lorrinor.nativecodec.NativeStringDecoder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max

class UrlImageView : AppCompatImageView {

    companion object {
        @JvmField
        val stringConstant: String =
            NativeStringDecoder.decodeString(byteArrayOf(), 72)
    }

    private var imageUrl: String = ""

    // Set once a load has been started for the current URL.
    private var loaded = AtomicBoolean(false)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val viewWidth = right - left
        val viewHeight = bottom - top

        // compareAndSet lets only the first layout after a URL change start a load, and an empty
        // URL starts none.
        if (imageUrl.length > 0 && loaded.compareAndSet(false, true)) {
            if (viewWidth <= 0 && viewHeight <= 0) {
                // No size yet: fall back to a default portrait size.
                val width = DimensionUtils.dpToPx(360f)
                val height = DimensionUtils.dpToPx(640f)
                ImageLoader.adImageLoader().loadIntoViewWithRange(this, imageUrl, 0, width, height)
            } else {
                // Asks for a square sized by the larger side, so a 300x200 view passes 300 for
                // both width and height.
                val maxSide = max(viewWidth, viewHeight)
                ImageLoader.adImageLoader().loadIntoViewWithRange(this, imageUrl, 0, maxSide, maxSide)
            }
        }
    }

    fun setImageUrl(imageUrl: String) {
        // Setting the same URL again does nothing, so it cannot trigger a reload.
        if (imageUrl != this.imageUrl) {
            this.imageUrl = imageUrl
            loaded.set(false)
            requestLayout()
        }
    }
}
