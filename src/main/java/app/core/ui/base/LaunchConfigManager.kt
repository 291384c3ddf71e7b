/*
 * One eagerly built instance shares both settings between the code that sets them and the splash
 * that reads them.
 */
package app.core.ui.base

/**
 * The launch settings the splash reads: the screen it opens next ([config]) and how long its
 * animation loops ([session]). Each stays null until set, and the splash then takes its defaults.
 */
class LaunchConfigManager private constructor() {

    class Config(val targetClass: Class<*>?)

    class Session(val midLottieTime: Int)

    var config: Config? = null

    var session: Session? = null

    companion object {
        private val instance = LaunchConfigManager()

        @JvmStatic
        fun peekInstance(): LaunchConfigManager = instance
    }
}
