/*
 * Holds the server's ad configuration types: the result codes that ad callbacks report, the
 * placement spec, and an index that finds a placement by key and type.
 */
package app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes

/** The ad configuration the server hands the program. */
class ResultModel {

    /** How an ad request ended. */
    enum class ResultCode {
        adLoaded, loadedPlugins, googleFlag, currency, exitGameCallback, lottery, certificationCallback,
        DEFAULT,
        SHOW_BACKGROUND, RESET_INDEX, LOG_ERROR_CLOSE, CLOSE,
        // the popup is not shown (DialogLauncher); the startup check holds (CheckManager)
        SKIPPED, ENABLED
    }

    /** One configured ad placement: its id, type and key. */
    data class FileSpec(val id: String, val type: Int, val key: String)

    /** A configuration entry. */
    class Entry(val spec: FileSpec)

    /** The placements of the current configuration. */
    class EntryIndex(val specs: List<FileSpec>) {
        /**
         * Key and type must both match, and the first hit in list order is returned. With specs
         * ("1", 2, "a") and ("2", 2, "a"), findEntry("a", 2) gives the one with id "1"; it gives
         * null when nothing matches.
         */
        fun findEntry(key: String, type: Int): FileSpec? =
            specs.firstOrNull { it.key == key && it.type == type }

        /**
         * The name is compared with each spec's key, not with its id.
         */
        fun hasTypeBByName(name: String, type: Int): Boolean = findEntry(name, type) != null
    }
}
