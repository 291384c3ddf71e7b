/*
 * Formats a remote config entry as its key and index joined by a colon.
 */
package app.client.module.core.debug

import app.core.sync.remote.model.config.RemoteConfig

object DebugInfoEntryFormatterB : (RemoteConfig.Entry) -> CharSequence {
    override fun invoke(entry: RemoteConfig.Entry): CharSequence {
        return "${entry.key()}:${entry.index()}"
    }
}
