/*
 * Both fields start as empty strings rather than null until the config sets them.
 */
package app.main.core.common.config.model

/** One latency check of the synced config: its name and kind. */
class LatencyEntry {
    var name: String = ""
    var kind: String = ""
}
