/*
 * Shared coroutine scopes for IO, default and main dispatchers; SupervisorJob keeps one failed
 * child from cancelling its siblings.
 */
package app.util2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
val defaultScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
