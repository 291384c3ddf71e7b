/*
 * Reads an XML document into a flat list of name/value entries found under a root element, and
 * keeps them both as a list and as a map keyed by name. load opens the stream, moves to the first
 * start tag, parses the children with readEntries, and then replaces both collections together
 * under a lock. The value getter calls load lazily whenever the list is empty and logs any
 * failure. getValue reads only the map, so it returns "" for every name until a load has
 * succeeded.
 */
package app.config.xml

import android.content.Context
import app.base.common.utils.AppContextHolder
import app.log2.Logger2
import app.util.codec.StringDecoder
import java.io.InputStream
import java.io.InputStreamReader
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

abstract class XmlSource {

    companion object {
        @JvmStatic
        fun create(path: String, name: String): XmlSource {
            return AssetXmlSource(path, name)
        }
    }

    abstract val rootTag: String

    val context: Context
        get() = AppContextHolder.getContext()

    private val entryMap = HashMap<String, Entry>(16)

    private var entries: List<Entry> = mutableListOf()

    abstract fun openStream(): InputStream

    /**
     * The parser must be on a START_TAG. Depth starts at 1 and the loop stops when the matching
     * END_TAG brings it to 0, which leaves the parser on that end tag.
     */
    private fun skipSubtree(parser: XmlPullParser) {
        if (parser.eventType != XmlPullParser.START_TAG) throw IllegalStateException()
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
            }
        }
    }

    /**
     * Parses the children of the root element into entries. A nested element
     * inside an entry has its subtree consumed and starts a new entry under
     * the nested element's name.
     */
    private fun readEntries(parser: XmlPullParser): List<Entry> {
        parser.require(XmlPullParser.START_TAG, null, rootTag)
        val result = ArrayList<Entry>()
        var entry: Entry? = null
        while (true) {
            // Any END_TAG whose name equals rootTag ends the loop.
            if (parser.next() == XmlPullParser.END_TAG && parser.name == rootTag) break
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    if (entry != null) {
                        // Trace for <a><b/></a>: at <b> the entry for a already exists, so the
                        // subtree is skipped up to </b>. A new entry then takes the end tag's name
                        // b, and </a> adds Entry("b", ""), so a is dropped.
                        skipSubtree(parser)
                    }
                    entry = Entry(parser.name, "")
                }
                XmlPullParser.END_TAG -> {
                    entry?.let { result.add(it) }
                    entry = null
                }
                // Only the latest TEXT event is kept. Whitespace between entries arrives while
                // entry is null and is ignored.
                XmlPullParser.TEXT -> entry?.value = parser.text.orEmpty()
            }
        }
        return result
    }

    fun load() {
        val factory = XmlPullParserFactory.newInstance()
        val parser = factory.newPullParser()
        parser.setFeature(StringDecoder.decode(byteArrayOf(), 224), false)
        openStream().use { stream ->
            InputStreamReader(stream, StringDecoder.decode(byteArrayOf(), 5)).use { reader ->
                parser.setInput(reader)
                // advance to the root element
                while (parser.next() != XmlPullParser.START_TAG) {
                }
                val parsed = readEntries(parser)
                synchronized(this) {
                    entries = parsed
                    entryMap.clear()
                    // If two entries share a name, the later one wins in the map, while the list
                    // keeps both.
                    parsed.forEach { entryMap[it.name] = it }
                }
            }
        }
    }

    val value: List<Entry>
        get() {
            // An empty list causes a reload on every access, whether the document had no entries
            // or loading failed. Exceptions are logged rather than thrown, and the current list is
            // returned.
            if (entries.isEmpty()) {
                try {
                    load()
                } catch (e: Exception) {
                    Logger2.logThrowable(
                        e,
                        StringDecoder.decode(byteArrayOf(), 151) + rootTag + StringDecoder.decode(byteArrayOf(), 146)
                    )
                }
            }
            return entries
        }

    fun getValue(name: String): String {
        return this.entryMap[name]?.value ?: ""
    }

    class AssetXmlSource(private val path: String, override val rootTag: String) : XmlSource() {

        override fun openStream(): InputStream {
            // The file at path is opened from the app's assets, using the context that
            // AppContextHolder supplies.
            return this.context.getAssets().open(path)
        }
    }

    data class Entry(
        var name: String,
        var value: String
    )
}
