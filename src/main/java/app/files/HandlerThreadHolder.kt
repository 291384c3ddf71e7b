/*
 * Holds one HandlerThread, started lazily, behind a single static instance. The thread starts on
 * the first call to either accessor, and both accessors return that same running thread.
 */
package app.files

import android.os.HandlerThread

/** One background thread with a looper, shared by the program. */
class HandlerThreadHolder private constructor() {

    private val handlerThread: HandlerThread by lazy {
        HandlerThread("app-worker").apply { start() }
    }

    fun getThread(): HandlerThread = handlerThread

    fun thread(): HandlerThread = handlerThread

    companion object {
        @JvmStatic
        val instance = HandlerThreadHolder()
    }
}
