package app.ad.lifecycle.bridge.unified

/**
 * The events [AdRecord] dispatches to its listeners (see [BaseFragment] for what raises each):
 * [load] the request started, [lottery] loaded, [certificationCallback] failed, [googleFlag] shown,
 * [loadedPlugins] clicked, [exitGameCallback] finished, [currency] closed.
 */
enum class AdEventType {
    load,
    lottery,
    certificationCallback,
    googleFlag,
    loadedPlugins,
    exitGameCallback,
    currency,
}
