/*
 * Walks the compiled manifest with an XmlPullParser and prints each element as an indented tag
 * line; text and all other events are skipped.
 */
package app.battery.monitor

import android.content.Context
import org.xmlpull.v1.XmlPullParser

/**
 * Reads an installed package's compiled manifest and writes it back as XML text.
 */
object XmlResourceDumper {

    fun loadAppXml(context: Context, packageName: String): String {
        // Throws PackageManager.NameNotFoundException when the package is not installed; nothing
        // here catches it.
        val resources = context.packageManager.getResourcesForApplication(packageName)
        val parser = resources.assets.openXmlResourceParser("AndroidManifest.xml")
        val out = StringBuilder()
        // Nesting level: raised after a start tag and lowered before its end tag. A child of
        // manifest is therefore indented two spaces, e.g. "  <application ...>".
        var depth = 0
        try {
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> {
                        out.append("  ".repeat(depth)).append('<').append(parser.name)
                        for (i in 0 until parser.attributeCount) {
                            // Any attribute with a namespace gets the android: prefix, whatever
                            // its namespace URI; attributes without one are written bare.
                            val prefix = if (parser.getAttributeNamespace(i).isNullOrEmpty()) "" else "android:"
                            out.append(' ').append(prefix).append(parser.getAttributeName(i))
                                .append("=\"").append(parser.getAttributeValue(i)).append('"')
                        }
                        out.append(">\n")
                        depth++
                    }
                    XmlPullParser.END_TAG -> {
                        depth--
                        out.append("  ".repeat(depth)).append("</").append(parser.name).append(">\n")
                    }
                }
                event = parser.next()
            }
        } finally {
            parser.close()
        }
        return out.toString()
    }
}
