/*
 * Queues events until start is called, then sends the queue in arrival order, and sends every
 * later event straight to the logger and TrackerManager.
 */
package app.sdk.core

import app.common.infra.log.LogUtil
import app.sdk.device.DeviceInfo
import app.startup.core.tracking.manager.TrackerManager

/** The SDK's events: held until the SDK has started, then handed to the program's tracker. */
object EventTracker {
    private val logger = LogUtil.getLogger("EventTracker")
    private val pending = ArrayList<Pair<String, Map<String, String>>>()
    private var started = false
    private var deviceInfo: DeviceInfo? = null

    @JvmStatic
    fun logger(): LogUtil.Logger = logger

    @JvmStatic
    fun bind(info: DeviceInfo) {
        deviceInfo = info
    }

    @JvmStatic
    @Synchronized
    fun start() {
        // Set before the flush runs; start and track share one lock, so no track call can land in
        // a queue that has already been emptied.
        started = true
        pending.forEach { report(it.first, it.second) }
        pending.clear()
    }

    @JvmStatic
    @Synchronized
    fun track(event: String, params: Map<String, String> = emptyMap()) {
        // With no params given it reports an empty map, both when it reports at once and when it
        // queues.
        if (started) report(event, params) else pending.add(event to params)
    }

    private fun report(event: String, params: Map<String, String>) {
        logger.log(event + " " + params)
        TrackerManager.get().reportEvent(event, params)
    }
}
