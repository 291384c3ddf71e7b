/*
 * Marks a tab as idle or busy, each state being a singleton object.
 */
package app.tabs

sealed class TabState {
    object Idle : TabState()

    object Busy : TabState()
}
