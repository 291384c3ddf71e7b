/*
 * An enum holding one constant, so its only value is AD.
 */
package app.sdk.ads.Logger2.display.holder

/** The log channels; the ad facade logs on [AD]. */
enum class ValueHolder {
    AD
}
