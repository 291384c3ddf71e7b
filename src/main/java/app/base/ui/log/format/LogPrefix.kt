/*
 * One lazily made instance; current() reads the calling thread each time, e.g. "[main] " on the UI
 * thread.
 */
package app.base.ui.log.format

/** The prefix of a log line: the thread it is written on. */
class LogPrefix private constructor() {

    fun current(): String = "[" + Thread.currentThread().name + "] "

    companion object {
        @JvmStatic
        val instance: LogPrefix by lazy { LogPrefix() }
    }
}
