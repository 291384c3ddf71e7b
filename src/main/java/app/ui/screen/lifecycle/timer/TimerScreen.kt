/*
 * Resolves a class by its fully qualified name through one shared instance.
 */
package app.ui.screen.lifecycle.timer

/** Turns a screen's class name into its class. */
class TimerScreen private constructor() {

    /**
     * Throws ClassNotFoundException for an unknown name; Class.forName also initializes the class.
     */
    fun resolve(className: String): Class<*> = Class.forName(className)

    companion object {
        @JvmStatic
        val instance = TimerScreen()
    }
}
