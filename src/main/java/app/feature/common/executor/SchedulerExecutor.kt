/*
 * Adapts an RxJava Scheduler to Executor, scheduling each command directly and immediately.
 */
package app.feature.common.executor

import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.Executor

class SchedulerExecutor(private val scheduler: Scheduler) : Executor {
    override fun execute(command: Runnable) {
        scheduler.scheduleDirect(command)
    }
}
