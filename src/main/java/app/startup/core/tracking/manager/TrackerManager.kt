/*
 * One instance fans out every report call to the registered reporters, in the order they were
 * added. With none registered, each call does nothing.
 */
package app.startup.core.tracking.manager

import app.sdk.core.api.track.TrackReporter

/** The program's reporter: hands each report to every reporter it tracks. */
class TrackerManager private constructor() : TrackReporter {

    private val reporters = mutableListOf<TrackReporter>()

    /**
     * There is no duplicate check: a reporter added twice receives every report twice.
     */
    fun track(reporter: TrackReporter) {
        reporters.add(reporter)
    }

    /**
     * Every reporter gets the same params map instance.
     */
    override fun reportEvent(key: String, params: Map<String, String>) {
        reporters.forEach { it.reportEvent(key, params) }
    }

    override fun reportWarning(code: Int) {
        reporters.forEach { it.reportWarning(code) }
    }

    override fun reportError(code: Int) {
        reporters.forEach { it.reportError(code) }
    }

    override fun reportCount(code: Int) {
        reporters.forEach { it.reportCount(code) }
    }

    override fun send(url: String) {
        reporters.forEach { it.send(url) }
    }

    companion object {
        private val instance = TrackerManager()

        @JvmStatic
        fun get(): TrackerManager = instance
    }
}
