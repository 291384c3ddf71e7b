/*
 * An empty holder class with one empty nested type for a single ad style.
 */
package app.core.sync.remote.model.config

/** The synced settings' ad styles (written from their reader, AdSettings, which names none of their fields). */
class AdStyleData {
    class AdStyle
}
