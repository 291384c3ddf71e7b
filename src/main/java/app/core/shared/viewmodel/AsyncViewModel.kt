/*
 * Starts coroutines in viewModelScope, so they are cancelled with the view model, and catches any
 * Throwable the block throws, printing it.
 */
package app.core.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class AsyncViewModel : ViewModel() {
    /**
     * The block's return value is discarded; only a thrown error reaches onError.
     */
    fun <T> launchSafely(
        block: suspend () -> T,
        onError: (Throwable) -> Unit,
    ): Job = viewModelScope.launch {
        try {
            block.invoke()
        } catch (e: Throwable) {
            e.printStackTrace()
            onError(e)
        }
    }


    /**
     * Failures here are only printed, with no callback to the caller.
     */
    fun <T> launch(
        block: suspend () -> T,
    ): Job = viewModelScope.launch {
        try {
            block.invoke()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
