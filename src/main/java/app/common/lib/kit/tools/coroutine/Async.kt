/*
 * Launches each block on the IO dispatcher in one shared scope; its SupervisorJob keeps a failing
 * block from cancelling the others.
 */
package app.common.lib.kit.tools.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

private val asyncScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

/** Runs [block] off the main thread. */
fun runAsync(block: suspend CoroutineScope.() -> Unit): Job = asyncScope.launch(block = block)
