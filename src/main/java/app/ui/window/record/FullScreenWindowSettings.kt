/*
 * Switches a window to edge-to-edge layout through one shared instance.
 */
package app.ui.window.record

import android.view.Window
import androidx.core.view.WindowCompat

/** Window settings of the full-screen launch screens. */
class FullScreenWindowSettings private constructor() {

    /** Lays the screen's content out behind the system bars. */
    fun mode(window: Window) {
        // With false, content draws under the status and navigation bars, so views must apply the
        // window insets themselves to stay clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    companion object {
        @JvmStatic
        val instance = FullScreenWindowSettings()
    }
}
