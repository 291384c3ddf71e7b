/*
 * Like the other module interfaces, but its single hook is named shutdown.
 */
package app.sdk.modules.service

/** A module of the SDK that the SDK's start lets go of once it has run. */
interface ServiceModule {
    fun shutdown()
}
