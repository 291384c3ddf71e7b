/*
 * Implementations decide what release frees; the call returns nothing to check.
 */
package app.sdk.modules.core

/** A module of the SDK that the SDK's start lets go of once it has run. */
interface CoreModule {
    fun release()
}
