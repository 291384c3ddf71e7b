/*
 * Keeps one process-wide AppInfoProvider, set atomically.
 */
package app.feature.common.provider

import java.util.concurrent.atomic.AtomicReference

object ExecutorHolder {

    private val executorRef = AtomicReference<AppInfoProvider>()

    // Only the first installed instance is kept.
    fun installExecutor(acInfo: AppInfoProvider): Boolean = executorRef.compareAndSet(null, acInfo)

    /**
     * Call only after installExecutor has succeeded, since the reference starts out null.
     */
    fun getExecutor(): AppInfoProvider = executorRef.get()
}
