/*
 * Base for dialogs that build their own view. The constructor fetches a system service, cast to
 * WindowManager, for its default display, then asks the subclass for a content view and installs
 * it. Every show sizes the window from that display. createContentView runs inside this
 * constructor, before the subclass's own initializers, and must return a non-null view.
 */
package app.ui.base2

import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder

abstract class BaseDialog(context: Context) : Dialog(context, R.style.b4s) {
    private val display: Display
    private var inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The service name comes from the decoder at run time, and the cast throws if the returned
     * service is not a WindowManager.
     */
    private val windowManager: WindowManager =
        context.getSystemService(NativeStringDecoder.decodeString(byteArrayOf(), 152)) as WindowManager

    /**
     * The property initializers above run first, so the inflater is ready when createContentView
     * is called here.
     */
    init {
        display = windowManager.defaultDisplay
        val contentView = createContentView()
        setContentView(contentView!!)
    }

    abstract fun createContentView(): View?
    fun getInflater(): LayoutInflater {
        return inflater
    }

    fun setInflater(inflater: LayoutInflater) {
        this.inflater = inflater
    }

    /**
     * Shows first and resizes after, because the window's attributes are applied to a shown
     * window. For example, a 1080 px wide display with a width ratio of 0.75 gives 810 px.
     */
    fun showWithRatio(heightRatio: Float, widthRatio: Float) {
        super.show()
        val window = window
        val lp = window!!.attributes
        lp.width = (display.width * widthRatio).toInt()
        // A height ratio of 0 keeps the window's own height
        if (heightRatio != DEFAULT_HEIGHT_RATIO) {
            lp.height = (display.height * heightRatio).toInt()
        }
        window.attributes = lp
    }

    /**
     * Each plain show() uses 0.75 of the display width and the window's own height. The
     * super.show() call inside showWithRatio reaches Dialog.show, so this does not recurse.
     */
    override fun show() {
        showWithRatio(
            DEFAULT_HEIGHT_RATIO,
            DEFAULT_WIDTH_RATIO
        )
    }

    companion object {
        private const val DEFAULT_HEIGHT_RATIO = 0.0f
        private const val DEFAULT_WIDTH_RATIO = 0.75f
    }
}
