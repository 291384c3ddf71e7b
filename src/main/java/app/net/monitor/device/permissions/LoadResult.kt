/*
 * Wraps the five PermissionKind values that PermissionSettingsHelper maps to group and name
 * strings.
 */
package app.net.monitor.device.permissions

/** Holds the kinds of permission whose group and name `app/net/monitor/AppSettings` gives. */
class LoadResult {
    enum class PermissionKind { FIRST, SECOND, THIRD, FOURTH, FIFTH }
}
