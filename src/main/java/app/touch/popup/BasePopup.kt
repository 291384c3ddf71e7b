/*
 * Lets subclasses build a PopupWindow and choose its layer and offset, then attaches it to a
 * wallpaper engine. attachToEngine creates the window lazily, reads a token from the engine, and
 * passes the window, token, layer and both offsets to a PopupWindow method found by name.
 * dismissPopup closes a showing window and clears it, so the next attach builds a new one.
 */
package app.touch.popup

import android.os.IBinder
import android.service.wallpaper.WallpaperService
import android.widget.PopupWindow
import com.lorrinor.nativecodec.NativeStringDecoder

open abstract class BasePopup {
    var popupWindow: PopupWindow? = null

    abstract fun createPopupWindow(): PopupWindow?
    abstract val offset: Pair<Int, Int>
    public abstract val layer: Int
    fun dismissPopup() {
        if (popupWindow != null && popupWindow!!.isShowing()) {
            if (popupWindow != null) {
                popupWindow!!.dismiss()
            }
            // The window is reset only when it is showing, so a created but hidden window is kept
            // and reused.
            popupWindow = null
        }
    }

    open fun attachToEngine(engine: WallpaperService.Engine) {
        if (popupWindow == null) {
            popupWindow = createPopupWindow()
        }
        // Token read from a hidden field of the engine; stays null when unavailable
        var windowToken: IBinder? = null
        try {
            val field = WallpaperService.Engine::class.java.getDeclaredField(
                NativeStringDecoder.decodeString(
                    byteArrayOf(),
                    54
                )
            )
            field.setAccessible(true)
            windowToken = field.get(engine) as IBinder
        } catch (ignored: Exception) {
        }
        // This runs even when reading the token failed, in which case it passes a null token.
        PopupWindow::class.java.getMethod(
            NativeStringDecoder.decodeString(byteArrayOf(), 84),
            IBinder::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType
        )
            .invoke(
                popupWindow,
                windowToken,
                layer,
                offset.first,
                offset.second
            )
    }
}
