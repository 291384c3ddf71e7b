/*
 * mode() returns an empty probe list, so its check list runs nothing.
 */
package app.cache.loader

import app.auth.session.token.check.Probe

/** The second check list of [WifiCheckViewModel.runOtherChecks]: no file names its probes, so it holds none. */
internal object MODE_M {
    fun mode(): List<Probe> = emptyList()
}
