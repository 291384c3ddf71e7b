// Stand-in for the SDK's device checks (not in the tree; no vendor list of its own is given): a plain device,
// on which no vendor feature is switched on and finishing activities needs no pause.
package app.system

class FeatureItem {
    class DeviceCheck {
        object DeviceFlags {
            @JvmStatic
            fun isFeatureEnabled(): Boolean = false

            @JvmStatic
            fun needsFinishDelay(): Boolean = false
        }
    }
}
