/*
 * Sends tagged messages to the shared Logger2 instance at a chosen level, with each message
 * written as "method,content". The structured helpers (logFormatted, logMap, logList, logObject)
 * all go through info. Each frames its output between a begin line and an end line, with a header
 * and then one indented line per entry. logObject turns its argument into JSON and hands it to
 * logFormatted. The tag is mutable instance state that every level method reads through getTag, so
 * a subclass overriding getTag changes the tag for all levels.
 */
package app.core.ads.runtime.logging

import app.base.common.utils.JsonHelper
import app.log.Logger2
import app.log.Printer2
import app.util.codec.StringDecoder
import com.lorrinor.nativecodec.NativeStringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class AppLogger {

    private var tag = NativeStringDecoder.decodeString(byteArrayOf(), 147)
    private val beginLine = StringDecoder.decodeString(byteArrayOf(), 13)
    private val endLine = StringDecoder.decodeString(byteArrayOf(), 101)
    private val indent = StringDecoder.decodeString(byteArrayOf(), 247)
    /**
     * If the system property lookup returns null, a fixed fallback separator is used instead.
     */
    private val lineSeparator = System.getProperty(StringDecoder.decodeString(byteArrayOf(), 132)) ?: StringDecoder.decodeString(byteArrayOf(), 73)

    /**
     * Every level method reads the tag through this open getter rather than the field, so an
     * override here takes effect everywhere.
     */
    open fun getTag(): String {
        return tag
    }

    open fun setTag(tag: String) {
        this.tag = tag
    }

    open fun debug(method: String, content: String, tr: Throwable? = null) {
        // Method and content are joined with a comma; tr is passed through unchanged and defaults
        // to null.
        Logger2.getInstance().log(Printer2.LEVEL_DEBUG, getTag(), "$method,$content", tr)
    }

    open fun info(method: String, content: String, tr: Throwable? = null) {
        Logger2.getInstance().log(Printer2.LEVEL_INFO, getTag(), "$method,$content", tr)
    }


    open fun warn(method: String, content: String, tr: Throwable? = null) {
        Logger2.getInstance().log(Printer2.LEVEL_WARN, getTag(), "$method,$content", tr)
    }

    open fun error(method: String, content: String, tr: Throwable? = null) {
        Logger2.getInstance().log(Printer2.LEVEL_ERROR, getTag(), "$method,$content", tr)
    }

    open fun verbose(method: String, content: String, tr: Throwable? = null) {
        Logger2.getInstance().log(Printer2.LEVEL_VERBOSE, getTag(), "$method,$content", tr)
    }

    // Pretty-prints JSON content when it parses, then logs it line by line between the begin and end lines
    open fun logFormatted(method: String, content: String) {
        var messageString: String = content
        // A JSONException is swallowed, so malformed JSON is printed exactly as it was given.
        try {
            if (content.startsWith(StringDecoder.decodeString(byteArrayOf(), 7))) {
                messageString = JSONObject(content).toString(4)
            } else if (content.startsWith(StringDecoder.decodeString(byteArrayOf(), 33))) {
                messageString = JSONArray(content).toString(4)
            }
        } catch (e: JSONException) {
        }
        val lines = messageString.split(lineSeparator)
        info(method, beginLine)
        // The header reports the original content length, not the pretty-printed length, followed
        // by the line count, so a 10-character object printed as 3 lines reports 10 and 3.
        info(method, "$indent${NativeStringDecoder.decodeString(byteArrayOf(), 100)}" + content.length + NativeStringDecoder.decodeString(byteArrayOf(), 242) + lines.size)
        for (line in lines) {
            info(method, "$indent $line")
        }
        info(method, endLine)
    }

    open fun logMap(method: String, map: Map<*, *>?) {
        info(method, beginLine)
        // For a null map, map?.size makes the header show "null", no entries follow, and the begin
        // and end lines are still logged.
        info(method, "$indent${StringDecoder.decodeString(byteArrayOf(), 155)}" + (map?.size))
        if (map != null) {
            for ((key, value) in map) {
                info(method, "${indent}${NativeStringDecoder.decodeString(byteArrayOf(), 188)}" + key + NativeStringDecoder.decodeString(byteArrayOf(), 133) + value)
            }
        }
        info(method, endLine)
    }

    open fun logList(method: String, list: List<*>?) {
        info(method, beginLine)
        // As in logMap, a null list logs a "null" size header with no items between the frame
        // lines.
        info(method, "$indent${StringDecoder.decodeString(byteArrayOf(), 65)}" + (list?.size))
        if (list != null) {
            for (item in list) {
                info(method, "$indent $item")
            }
        }
        info(method, endLine)
    }

    open fun logObject(method: String, obj: Any?) {
        // A null obj or a null toJson result becomes an empty string, which skips JSON parsing and
        // logs a single empty indented line, because splitting an empty string yields one element.
        val json = if (obj != null) (JsonHelper.instance.toJson(obj) ?: "") else ""
        logFormatted(method, json)
    }

    companion object {
        /** The form its callers use: logs through the given [logger]. */
        fun info(logger: AppLogger, method: String, content: String, tr: Throwable? = null) =
            logger.info(method, content, tr)
    }
}
