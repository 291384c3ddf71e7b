/*
 * One-call contract: implementers decide what closing involves, and callers only invoke closeAd.
 */
package app.ad.sdk.manager.core.render

/** A renderer that closes the ad it shows before another is shown. */
interface AdClosable {
    fun closeAd()
}
