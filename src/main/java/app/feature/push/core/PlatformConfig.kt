/*
 * Lists the supported push platforms; only one is defined.
 */
package app.feature.push.core

/** The push platform a [app.feature.push.core.provider.PushProvider] serves. */
enum class PlatformConfig {
    HEYTAP
}
