/*
 * Answers per-device feature checks by looking up decoded keys in a string cache and comparing
 * each value with a decoded expected string. getValueFor is the single read path: it consults only
 * cache and replaces absent or empty values with one decoded default. isEnabled asks DeviceCheck
 * which kind of device this is, then runs the matching mode check, or falls back to the current
 * device's label key. The cache starts empty, and subclasses provide load().
 */
package app.core.sync.remote.model.config

import app.device.info.check.DeviceCheck
import app.util.codec.StringDecoder
import com.lorrinor.nativecodec.NativeStringDecoder

abstract class ChannelRules {

    /**
     * linkedMapOf keeps insertion order, so labelKeys lists keys in the order written here; if two
     * keys decoded equal, the key would keep its first position and take the later value.
     */
    val labels = linkedMapOf(
        StringDecoder.decodeString(byteArrayOf(), 218) to StringDecoder.decodeString(byteArrayOf(), 111),
        NativeStringDecoder.decodeString(byteArrayOf(), 230) to StringDecoder.decodeString(byteArrayOf(), 240),
        NativeStringDecoder.decodeString(byteArrayOf(), 53) to StringDecoder.decodeString(byteArrayOf(), 139),
        StringDecoder.decodeString(byteArrayOf(), 254) to NativeStringDecoder.decodeString(byteArrayOf(), 63),
        NativeStringDecoder.decodeString(byteArrayOf(), 194) to StringDecoder.decodeString(byteArrayOf(), 120)
    )
    /**
     * getValueFor reads only this map; while it is empty, every lookup yields the default.
     */
    val cache : HashMap<String, String> = hashMapOf()
    /**
     * toList copies the keys once at construction, so later changes to labels do not show up here.
     */
    val labelKeys: List<String> = labels.keys.toList()


    /**
     * Each isModeX checks one decoded key; a missing key is compared as the default from
     * getValueFor, not as null.
     */
    fun isModeOne(): Boolean {
        return getValueFor(StringDecoder.decodeString(byteArrayOf(), 140)) == NativeStringDecoder.decodeString(byteArrayOf(), 88)
    }

    fun isModeTwo(): Boolean {
        return getValueFor(NativeStringDecoder.decodeString(byteArrayOf(), 233)) == NativeStringDecoder.decodeString(byteArrayOf(), 178)
    }

    fun isModeThree(): Boolean {
        return getValueFor(NativeStringDecoder.decodeString(byteArrayOf(), 108)) == StringDecoder.decodeString(byteArrayOf(), 52)
    }

    // Missing or empty cached values fall back to a default.
    fun getValueFor(key: String): String {
        // takeUnless also turns an empty string into null, so both absent and empty entries take
        // the elvis branch.
        return cache[key].takeUnless { it.isNullOrEmpty() }?:StringDecoder.decodeString(byteArrayOf(), 143)
    }

    abstract fun load()

    // Uses the rule for the detected device kind, else the current device's own label key.
    fun isEnabled(): Boolean {
        // Kinds are tested in a fixed order (fourth, fifth, second, third), so a device matching
        // several kinds uses the first match.
        return if (DeviceCheck.isFourthKind()) {
            isModeFour()
        } else if (DeviceCheck.isFifthKind()) {
            isModeFive()
        } else if (DeviceCheck.isSecondKind()) {
            isModeTwo()
        } else if (DeviceCheck.isThirdKind()) {
            isModeThree()
        } else {
            // The key comes from the current device itself, so devices without a cached entry get
            // the default compared against the decoded constant.
            var labelKey = DeviceCheck.current().labelKey()
            getValueFor(labelKey) == StringDecoder.decodeString(byteArrayOf(), 122)
        }
    }

    fun isModeFour(): Boolean {
        return getValueFor(StringDecoder.decodeString(byteArrayOf(), 250)) == StringDecoder.decodeString(byteArrayOf(), 115)
    }

    fun isModeFive(): Boolean {
        return getValueFor(NativeStringDecoder.decodeString(byteArrayOf(), 142)) == NativeStringDecoder.decodeString(byteArrayOf(), 255)
    }

}
