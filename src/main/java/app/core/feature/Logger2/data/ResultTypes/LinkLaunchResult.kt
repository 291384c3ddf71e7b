/*
 * Groups the codes that report how a launch request went into one nested enum.
 */
package app.core.feature.Logger2.data.ResultTypes

/** Results of a launch request. */
class LinkLaunchResult {

    /** How opening a link went: ONE and TWO are reported on the way, THREE (opened) and FOUR (nothing opens it) end it. */
    enum class ResultCode {
        CODE_ONE, CODE_TWO, CODE_THREE, CODE_FOUR
    }
}
