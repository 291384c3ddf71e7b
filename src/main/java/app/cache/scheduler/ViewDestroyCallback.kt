/*
 * Adapts execute() to Runnable, so anything that accepts a Runnable can run it.
 */
package app.cache.scheduler

/** A task that a page runs at a point of its lifecycle: run() does its execute(). */
abstract class ViewDestroyCallback : Runnable {
    abstract fun execute()

    override fun run() {
        execute()
    }
}
