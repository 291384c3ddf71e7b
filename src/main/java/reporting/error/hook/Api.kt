/*
 * Keeps one process-wide ErrorListener and forwards each reported message and exception to it;
 * anything reported before setErrorListener runs is dropped.
 */
package reporting.error.hook

/** Where the program reports errors; they go to the listener the start sets. */
object Api {

    private var listener: ErrorListener? = null

    @JvmStatic
    fun setErrorListener(listener: ErrorListener) {
        this.listener = listener
    }

    @JvmStatic
    fun e(message: String?, throwable: Exception?) {
        listener?.e(message, throwable)
    }
}
