package app.flow.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

fun <T> emitValue(flow: MutableStateFlow<T>, value: T) {
    launchInContext {
        flow.emit(value)
    }
}

/**
 * Launches the given [block] in a new coroutine scope built from [context].
 */
fun launchInContext(
    context: CoroutineContext = Dispatchers.Default,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return CoroutineScope(context).launch(context = context, start = start, block = block)
}

/**
 * Monitor flow of state and cancel the job when a change is detected based on the predicate supplied.
 */
fun <T> MutableStateFlow<T>.cancelOnLatestMatch(
    scope: CoroutineScope = CoroutineScope(Dispatchers.Default),
    onError: (T) -> Any?
) {
    scope.launch {
        collectLatest {
            if (onError(it) == true) cancel()
        }
    }
}

/**
 * Monitor flow of state and cancel the job when a change is detected based on the predicate supplied.
 */
fun <T> MutableStateFlow<T>.cancelOnFlowMatch(
    scope: CoroutineScope = CoroutineScope(Dispatchers.Default),
    onError: (T) -> Any?
) {
    scope.launch {
        collect {
            if (onError(it) == true) cancel()
        }
    }
}
