/*
 * Subclasses put their cleanup in release, which runs at most once: in onPause if the screen is
 * finishing, otherwise in onDestroy.
 */
package app.main.ads.service.ui

import androidx.appcompat.app.AppCompatActivity

/** Base of the program's launch and host screens: each frees what it holds once, when it closes. */
abstract class BaseActivity : AppCompatActivity() {

    private var released = false

    /** Frees what the screen holds (animations, listeners). */
    abstract fun release()

    override fun onPause() {
        super.onPause()
        if (isFinishing) releaseOnce()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseOnce()
    }

    private fun releaseOnce() {
        // A finishing screen reaches both onPause and onDestroy, so the flag stops the second
        // call.
        if (!released) {
            released = true
            release()
        }
    }
}
