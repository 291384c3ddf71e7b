/*
 * Holds a first-in, first-out queue of tasks and runs them one at a time in drain, which stops at
 * the first task that returns false or when the queue empties, then runs the error or completion
 * callback. Sync tasks return their result directly. Async tasks suspend until their callback
 * resumes a continuation that passes on only one result. launch builds a scheduler, runs a setup
 * block on it so tasks can be added, and can start drain in a coroutine scope.
 */
package app.cache.scheduler

import app.log2.Logger2
import app.util.codec.decodeString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine

class TaskScheduler private constructor() {
    private val tasks = LinkedList<Task>()
    private val running = AtomicBoolean(false)

    private var onComplete: Runnable? = null
    private var onError: Runnable? = null

    fun enqueue(task: Task) {
        tasks.offer(task)
    }

    /**
     * As a member extension, this is only callable with a TaskScheduler in scope, such as inside
     * the block passed to launch.
     */
    fun TaskScheduler.addSync(fn: () -> Boolean): Task {
        val task = SyncTask(fn)
        this.enqueue(task)
        return task
    }

    fun TaskScheduler.addAsync(fn: (Continuation<Boolean>) -> Unit): Task {
        val task = AsyncTask2(fn)
        this.enqueue(task)
        return task
    }

    fun setOnComplete(onComplete: Runnable?) {
        this.onComplete = onComplete
    }

    fun getOnComplete(): Runnable? {
        return onComplete
    }

    fun setOnError(onError: Runnable?) {
        this.onError = onError
    }

    fun getOnError(): Runnable? {
        return onError
    }

    suspend fun drain() {
        // running is never set back to false, so any later drain call on the same scheduler
        // returns at once and runs no callback.
        if (!running.compareAndSet(false, true)) return
        var error = false
        while (true) {
            val task = try {
                tasks.poll()
            } catch (e: Exception) {
                // poll() gives null once the queue is empty; any other failure counts as an error
                error = true
                break
            } ?: break
            // A false result stops the loop but leaves error false, so onComplete still runs. For
            // example, with results [true, false, true], two tasks run, the third stays queued,
            // and onComplete fires.
            if (!task.run()) break
        }
        if (error) {
            onError?.run()
        } else {
            onComplete?.run()
        }
    }

    companion object {
        @JvmStatic
        fun create(): TaskScheduler {
            return TaskScheduler()
        }

        fun launch(scope: CoroutineScope, autoStart: Boolean = true, fn: TaskScheduler.() -> Unit): TaskScheduler {
            val scheduler = TaskScheduler.create()
            // The setup block runs before drain starts, so every task it adds is already queued.
            // With autoStart false, the caller must call drain itself.
            scheduler.fn()
            if (autoStart) {
                scope.launch { scheduler.drain() }
            }
            return scheduler
        }
    }

    abstract class Task {
        abstract suspend fun run(): Boolean
    }

    class SyncTask(private val function: () -> Boolean) : Task() {
        override suspend fun run(): Boolean {
            return function()
        }
    }

    class AsyncTask2(private val function: (Continuation<Boolean>) -> Unit) : Task() {
        /**
         * Suspends drain until function resumes the wrapper. If it never resumes, drain never
         * finishes.
         */
        override suspend fun run(): Boolean = suspendCoroutine { cont ->
            function(SingleResumeContinuation(cont))
        }
    }

    // Passes on only the first resume; later ones are logged and dropped.
    class SingleResumeContinuation(private val delegate: Continuation<Boolean>) : Continuation<Boolean> {
        private val resumed = AtomicBoolean()

        override val context: CoroutineContext
            get() = delegate.context

        override fun resumeWith(result: Result<Boolean>) {
            if (resumed.compareAndSet(false, true)) {
                delegate.resumeWith(result)
            } else {
                Logger2.log(decodeString(byteArrayOf(), 112))
            }
        }
    }
}
