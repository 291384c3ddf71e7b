/*
 * Stores a TimeTracker as one preference string and rebuilds it. save writes the three anchors
 * joined by '|' under the given key. load reads that string back and returns null, with a log
 * entry, at each failed step: a missing value, the wrong number of parts, or a part that is not a
 * Long.
 */
package app.core.base.clock.tracker

import app.log2.Logger2
import app.common.core.util.prefs.PrefsUtil
import app.util.codec.StringDecoder
import com.lorrinor.nativecodec.NativeStringDecoder

object TrackerStore {

    /**
     * Decoded once, when the object is first initialised.
     */
    private val keyPrefix: String = StringDecoder.decodeString(
        byteArrayOf(),
        109
    )

    @JvmField
    val storeName: String = StringDecoder.decodeString(
        byteArrayOf(),
        28
    )

    @JvmField
    val storeKey: String = NativeStringDecoder.decodeString(
        byteArrayOf(),
        44
    )

    @JvmField
    val defaultValue: String = NativeStringDecoder.decodeString(
        byteArrayOf(),
        16
    )

    /* ---------- 保存 ---------- */
    fun save(key: String, tracker: TimeTracker): Boolean {
        Logger2.info(
            StringDecoder.decodeString(byteArrayOf(), 242),
            NativeStringDecoder.decodeString(
                byteArrayOf(),
                209
            ) + key + NativeStringDecoder.decodeString(byteArrayOf(), 191) + tracker
        )
        // The field order here fixes the order in which load reads parts 0, 1 and 2.
        val line = "${tracker.serverTime}|${tracker.wallStart}|${tracker.elapsedStart}"
        PrefsUtil.putString(key, line)
        // Returns true whatever putString does.
        return true
    }

    /* ---------- 读取 ---------- */
    fun load(key: String): TimeTracker? {
        Logger2.info(
            StringDecoder.decodeString(byteArrayOf(), 202),
            NativeStringDecoder.decodeString(byteArrayOf(), 33) + key
        )
        // The empty default makes a missing key and a stored empty string both end as null below.
        val raw: String = PrefsUtil.getString(key, "")
        Logger2.info(
            StringDecoder.decodeString(byteArrayOf(), 9),
            StringDecoder.decodeString(byteArrayOf(), 23) + raw
        )

        if (raw.isEmpty()) {
            Logger2.info(
                StringDecoder.decodeString(byteArrayOf(), 88),
                StringDecoder.decodeString(byteArrayOf(), 63)
            )
            return null
        }

        // The decoded separator must split a saved line into exactly three parts, so a line with
        // any other number of parts is rejected.
        val parts: List<String> = raw.split(NativeStringDecoder.decodeString(byteArrayOf(), 239))
        if (parts.size != 3) {
            Logger2.info(
                StringDecoder.decodeString(byteArrayOf(), 101),
                NativeStringDecoder.decodeString(
                    byteArrayOf(),
                    47
                ) + parts.size + StringDecoder.decodeString(byteArrayOf(), 99)
            )
            return null
        }

        val st: Long? = parts[0].toLongOrNull()
        val ws: Long? = parts[1].toLongOrNull()
        val es: Long? = parts[2].toLongOrNull()
        // A part that is blank, not a number, or outside Long range rejects the whole record
        // instead of defaulting to zero.
        if (st == null || ws == null || es == null) {
            Logger2.info(
                StringDecoder.decodeString(byteArrayOf(), 162),
                NativeStringDecoder.decodeString(
                    byteArrayOf(),
                    90
                )
            )
            return null
        }

        // A fresh TimeTracker gets the parsed fields and is logged through its toString before it
        // is returned.
        return TimeTracker().apply {
            serverTime = st
            wallStart = ws
            elapsedStart = es
        }.also {
            Logger2.info(
                NativeStringDecoder.decodeString(
                    byteArrayOf(),
                    102
                ),
                StringDecoder.decodeString(byteArrayOf(), 60) + it
            )
        }
    }
}
