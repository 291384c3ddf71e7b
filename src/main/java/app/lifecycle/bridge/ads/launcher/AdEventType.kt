/*
 * Seven event constants; they are declared in a different order from the one the comment below
 * lists them in, so their ordinals don't follow that list.
 */
package app.lifecycle.bridge.ads.launcher

/**
 * The events [ResultDispatcher] hands on for an ad unit, one per ad result code of the same name:
 * [adLoaded] loaded, [certificationCallback] failed, [lottery] the load ended, [googleFlag] shown,
 * [loadedPlugins] clicked, [exitGameCallback] finished, [currency] closed.
 */
enum class AdEventType {
    adLoaded,
    loadedPlugins,
    googleFlag,
    currency,
    exitGameCallback,
    lottery,
    certificationCallback,
}
