/*
 * Enqueues two synchronous tasks, sets completion and error callbacks, then drains inside
 * runBlocking.
 */
package app.cache.scheduler

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class TaskSchedulerTest {

    @Test
    fun drainingEveryTaskToTheEndCompletesWithoutAnError() = runBlocking {
        val scheduler = TaskScheduler.create()
        val ran = mutableListOf<Int>()
        val ends = mutableListOf<String>()
        scheduler.enqueue(TaskScheduler.SyncTask { ran.add(1) })
        scheduler.enqueue(TaskScheduler.SyncTask { ran.add(2) })
        scheduler.setOnComplete(Runnable { ends.add("complete") })
        scheduler.setOnError(Runnable { ends.add("error") })

        scheduler.drain()

        // Tasks run in the order they were enqueued, and only the completion callback fires.
        assertEquals(listOf(1, 2), ran)
        assertEquals(listOf("complete"), ends)
    }
}
