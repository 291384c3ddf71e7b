/*
 * JvmStatic gives Java a static getter and setter for setting18.
 */
package app.scenarios.config

/** Remote values read at the start. */
object ScenarioConfig {
    @JvmStatic
    var setting18: String = ""
}
