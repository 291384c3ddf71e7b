/*
 * Base class with an empty default for every ad lifecycle event, so a subclass overrides only the
 * events it handles. Each method receives the AdResult of the unit being observed.
 */
package app.event.handler

import app.ads.sdk.core.api.result.model.AdResult

/** The events of one observed ad unit; each does nothing unless overridden. */
abstract class CacheCallback {
    open fun onLoaded(result: AdResult) {}
    open fun onReceived(result: AdResult) {}
    open fun onSkip(result: AdResult) {}
    open fun onClick(result: AdResult) {}
    open fun onTimeout(result: AdResult) {}
    open fun onShow(result: AdResult) {}
    open fun onRequestFailed(result: AdResult) {}
    open fun onPreload(result: AdResult) {}
    open fun onAdClosed(result: AdResult) {}
    open fun onClose(result: AdResult) {}
    open fun onRequest(result: AdResult) {}
    open fun onDismiss(result: AdResult) {}
    open fun onMissing(result: AdResult) {}
    open fun onShowCallback(result: AdResult) {}
}
