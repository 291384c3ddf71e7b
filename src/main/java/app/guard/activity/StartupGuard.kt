/*
 * A lazily created singleton whose scheduleCheck hands straight to the check manager's runCheck on
 * the caller's thread.
 */
package app.guard.activity

import app.databinding.common.check.core.CheckManager

/** Runs the startup check ([CheckManager]) when [ActivityChecker] finds a ready activity as the program goes to the background. */
class StartupGuard private constructor() {

    fun scheduleCheck() {
        CheckManager.getInstance().runCheck()
    }

    companion object {
        private val shared by lazy { StartupGuard() }

        @JvmStatic
        fun getInstance(): StartupGuard = shared
    }
}
