/*
 * Builds a debug list screen of bundled asset names, optionally headed by two values read from an
 * XML-backed source. loadItems reads that source off the main thread and adds two rows only if it
 * yields a non-empty value. It then hashes AppHelper.serial, turns the digest into a nested file
 * path, reads a Base64 file from there and parses it into a name map. listAssetNames uses that map
 * to pick the asset folder to list and to swap raw names for display names. createBinding must run
 * before recyclerView or onActivityCreated touch the binding.
 */
package app.client.module.core.debug

import android.content.Context
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.config.xml.XmlSource as EntryParser
import app.ui.screens.common.databinding.ListBinding
import app.feature.cache.common.AppHelper
import app.core.ads.runtime.logging.LogManager
import app.common.base.util.FileHelper
import app.base.common.utils.DigestUtils
import app.config.storage.source.constants.ConstantsSource
import app.security.strings.codec.impl.TextDecoder
import app.util.codec.StringDecoder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private val AppLogger = LogManager.instance.withTag(AssetListFragment::class.java.simpleName)

class AssetListFragment : RecyclerListFragment() {


    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(byteArrayOf(), 209)

        @JvmStatic
        fun newInstance(): AssetListFragment {
            // The bundle stays empty, so the fragment carries no parameters.
            val args = Bundle()
            val fragment = AssetListFragment()
            fragment.setArguments(args)
            return fragment
        }

    }

    // Assigned only in createBinding; reading recyclerView or setting the title before that throws
    // UninitializedPropertyAccessException.
    private lateinit var binding: ListBinding

    // Row whose subtitle is looked up lazily in the parser under entryName when the list asks for
    // it.
    class EntryNameSequence(
        name: CharSequence,
        private val parser: EntryParser,
        private val entryName: String
    ) : AsyncListItem(name) {
        override suspend fun fetchSubtitle(): CharSequence = parser.getValue(entryName)
    }

    class SplitTitleItem(name: CharSequence) : AsyncListItem(name) {
        /**
         * Splits the title at its last dash, so "fonts-v2" becomes title "fonts" and subtitle
         * "v2". Because title is rewritten, a second call on "a-b-c" would move on to "b". With no
         * dash, the existing subtitle is kept.
         */
        override suspend fun fetchSubtitle(): CharSequence {
            val index = title.lastIndexOf('-')
            return if (index != -1) {
                val s = title.subSequence(index + 1, title.length)
                title = title.subSequence(0, index)
                s
            } else subtitle
        }
    }

    data class AssetEntry(
        val type: Int,
        val displayName: String,
        val path: String,
    ) {
        /**
         * For folder entries this is the same map parseEntries keeps filling with the child lines
         * that follow.
         */
        var childViews: HashMap<String, String>? = null

        companion object {
            const val TYPE_FILE = 0
            const val TYPE_FOLDER = 1
        }
    }

    override suspend fun loadItems(): ArrayList<ListItem> {
        val activity = requireActivity()
        val items = arrayListOf<ListItem>()
        val entryParser = EntryParser.create(
            path = TextDecoder.decode(byteArrayOf(), 55),
            name = StringDecoder.decode(byteArrayOf(), 52)
        )
        // The value read runs on the IO dispatcher so any disk access stays off the main thread.
        val names = withContext(Dispatchers.IO) {
            entryParser.value
        }
        // On a null or empty value the two header rows are skipped and only asset rows appear.
        if (!names.isNullOrEmpty()) {
            addItem(items, EntryNameSequence(TextDecoder.decode(byteArrayOf(), 40), entryParser, StringDecoder.decode(byteArrayOf(), 97)))
            addItem(items, EntryNameSequence(StringDecoder.decode(byteArrayOf(), 133), entryParser, TextDecoder.decode(byteArrayOf(), 11)))
        }
        val names2 = listAssetNames(
            activity,
            AppHelper.serial
        )
        names2.forEach { name ->
            addItem(items, SplitTitleItem(name))
        }
        return items
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewDataBinding {
        binding = ListBinding.inflate(
            inflater, container, false
        )
        return binding
    }

    override val recyclerView: RecyclerView
        get() = binding.recyclerView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.setTitle(TextDecoder.decode(byteArrayOf(), 204))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun listAssetNames(context: Context, hash: String): List<String> {
        val pendingDirs = mutableListOf<String>()
        // Digest characters drive the path below; for a digest starting "3f9c" the path is
        // "3/f/9c…" with the platform separator.
        val md5 = DigestUtils.hashWithAlgorithmC(hash)
        AppLogger.debug(TextDecoder.decode(byteArrayOf(), 153), StringDecoder.decode(byteArrayOf(), 242) + md5)
        // Nested layout: first char / second char / rest of the hash
        val path = "${md5[0]}${File.separatorChar}${md5[1]}${File.separatorChar}${md5.substring(2)}"
        AppLogger.debug(TextDecoder.decode(byteArrayOf(), 7), TextDecoder.decode(byteArrayOf(), 102) + path)
        val entryData = FileHelper.instance.readFileAsString(
            path
        )
        AppLogger.debug(StringDecoder.decode(byteArrayOf(), 167), StringDecoder.decode(byteArrayOf(), 31) + entryData)
        val groupedEntries = parseEntries(entryData)
        // parseEntries indexes each entry under both its key and its value, so the root constant
        // may match either side. If it matches, that entry's path is used; otherwise the constant
        // itself is listed.
        val rootPath = groupedEntries[ConstantsSource.rootDir()]?.path ?: ConstantsSource.rootDir()
        AppLogger.debug(TextDecoder.decode(byteArrayOf(), 23), TextDecoder.decode(byteArrayOf(), 150) + rootPath)
        // If list returns null, no names are added and an empty list comes back.
        context.assets.list(rootPath)?.forEachIndexed { index, s ->
            var name = s
            // A raw asset name found in the map is shown by the entry's key, which is its
            // displayName.
            groupedEntries[name]?.let { entry ->
                name = entry.displayName
            }
            AppLogger.debug(TextDecoder.decode(byteArrayOf(), 252), StringDecoder.decode(byteArrayOf(), 33) + name)
            pendingDirs.add(name)
        }
        return pendingDirs
    }

    private fun parseEntries(data: String?): Map<String, AssetEntry> {
        val dst = hashMapOf<String, AssetEntry>()
        // A missing or empty file yields an empty map, so the caller falls back to the root
        // constant and raw names.
        if (data.isNullOrEmpty()) {
            AppLogger.warn(StringDecoder.decode(byteArrayOf(), 95), TextDecoder.decode(byteArrayOf(), 252))
            return dst
        }
        val dst2 = String(Base64.decode(data, Base64.DEFAULT), Charsets.UTF_8).split(*arrayOf<String>())
        var childViews: HashMap<String, String>? = null

        dst2.forEach { line ->
            val fileName = TextDecoder.decode(byteArrayOf(), 166)
            if (line.contains(fileName)) {
                // Lines containing the separator more than once split into over two parts and are
                // dropped without a warning.
                val items = line.split(fileName)
                if (items.size == 2) {
                    val key = items[0]
                    val value = items[1]
                    // Child lines go into the map of the most recent folder line. Before any
                    // folder line, childViews is null and such lines are discarded.
                    if (key.startsWith(StringDecoder.decode(byteArrayOf(), 19))) {
                        childViews?.let {
                            it[key.replace(TextDecoder.decode(byteArrayOf(), 241), "")] = value
                        }
                    } else {
                        // A folder line starts a fresh child map, so later child lines attach here
                        // until the next folder line.
                        val entry = if (value.endsWith(TextDecoder.decode(byteArrayOf(), 241))) {
                            childViews = hashMapOf()
                            AssetEntry(
                                AssetEntry.TYPE_FOLDER,
                                key,
                                value.replace(TextDecoder.decode(byteArrayOf(), 224), "")
                            ).apply {
                                this.childViews = childViews
                            }
                        }else {
                            AssetEntry(
                                AssetEntry.TYPE_FILE,
                                key,
                                value
                            )
                        }
                        // Each entry is indexed both ways; a later line sharing a key or value
                        // overwrites the earlier mapping.
                        dst[key] = entry
                        dst[value] = entry
                    }
                }
            } else {
                AppLogger.warn(
                    TextDecoder.decode(byteArrayOf(), 28),
                    TextDecoder.decode(byteArrayOf(), 14) + line + StringDecoder.decode(byteArrayOf(), 233) + fileName
                )
            }
        }
        // The map can hold up to twice as many items as there are valid lines, since each entry is
        // stored under two names.
        AppLogger.debug(
            StringDecoder.decode(byteArrayOf(), 136),
            TextDecoder.decode(byteArrayOf(), 190) + dst2.size + StringDecoder.decode(byteArrayOf(), 241) + dst.size
        )
        return dst
    }

}
