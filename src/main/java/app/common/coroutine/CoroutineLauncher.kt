package app.common.coroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object CoroutineLauncher {

    // Runs the block on the main dispatcher; any throwable is printed and passed to the handler.
    fun <T> launchSafely(block: suspend () -> T,handleException:(Throwable) -> Unit ): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            try {

                block()

            } catch (e: Throwable) {
                e.printStackTrace()
                handleException(e)
            }
        }
    }


    // Runs the block on the main dispatcher; any throwable is only printed.
    fun <T> launch(block: suspend () -> T): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            try {

                block()

            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

}
