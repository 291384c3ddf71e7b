/*
 * The same contract as CoreModule: one release call with no result.
 */
package app.sdk.modules.extension

/** A module of the SDK that the SDK's start lets go of once it has run. */
interface ExtensionModule {
    fun release()
}
