/*
 * Collects descriptive device properties and an optional ActivityManager.MemoryInfo snapshot in
 * one mutable object. Every string starts empty and memoryInfo starts null, so callers can build a
 * default instance and fill it in through the setters in any order. Equality, hashing and toString
 * all walk the same twelve fields in the same order.
 */
package app.databinding.secondary.model

import android.app.ActivityManager
import app.util.codec.text.strings.StringCodec
import app.util.codec.StringDecoder

/**
 * Every property is a public var, so any setter call changes what equals and hashCode return; an
 * instance changed while held in a hash-based set or used as a map key can no longer be found
 * there.
 */
class DeviceInfo(
    @JvmField var title: String = "",
    @JvmField var subtitle: String = "",
    @JvmField var region: String = "",
    @JvmField var locale: String = "",
    @JvmField var version: String = "",
    @JvmField var model: String = "",
    @JvmField var brand: String = "",
    @JvmField var manufacturer: String = "",
    @JvmField var hardware: String = "",
    @JvmField var serial: String = "",
    @JvmField var fingerprint: String = "",
    @JvmField var memoryInfo: ActivityManager.MemoryInfo? = null
) {
    fun setRegion(region: String) {
        this.region = region
    }

    fun setSerial(serial: String) {
        this.serial = serial
    }

    fun setHardware(hardware: String) {
        this.hardware = hardware
    }

    fun setTitle(title: String) {
        this.title = title
    }

    /**
     * Accepts null, which equals and hashCode both treat as a distinct, valid state.
     */
    fun setMemoryInfo(memoryInfo: ActivityManager.MemoryInfo?) {
        this.memoryInfo = memoryInfo
    }

    fun setLocale(locale: String) {
        this.locale = locale
    }

    fun setManufacturer(manufacturer: String) {
        this.manufacturer = manufacturer
    }

    fun setModel(model: String) {
        this.model = model
    }

    /**
     * Writes the brand property even though its name differs from the getter getBrand.
     */
    fun setBrandName(brand: String) {
        this.brand = brand
    }

    fun setVersion(version: String) {
        this.version = version
    }

    fun setFingerprint(fingerprint: String) {
        this.fingerprint = fingerprint
    }

    fun getSerial(): String {
        return serial
    }

    fun getMemoryInfo(): ActivityManager.MemoryInfo? {
        return memoryInfo
    }

    fun setSubtitle(subtitle: String) {
        this.subtitle = subtitle
    }

    fun getModel(): String {
        return model
    }

    fun getBrand(): String {
        return brand
    }

    fun getHardware(): String {
        return hardware
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceInfo) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (region != other.region) return false
        if (locale != other.locale) return false
        if (version != other.version) return false
        if (model != other.model) return false
        if (brand != other.brand) return false
        if (manufacturer != other.manufacturer) return false
        if (hardware != other.hardware) return false
        if (serial != other.serial) return false
        if (fingerprint != other.fingerprint) return false
        // Uses ==, so two null snapshots match, and a non-null one is compared through
        // MemoryInfo's own equals.
        return memoryInfo == other.memoryInfo
    }

    override fun hashCode(): Int {
        // Each step multiplies the running total by 31 before adding the next field's hash, so the
        // same hashes placed in swapped fields usually give different results; Int overflow simply
        // wraps around.
        var result = title.hashCode()
        result = result * 31 + subtitle.hashCode()
        result = result * 31 + region.hashCode()
        result = result * 31 + locale.hashCode()
        result = result * 31 + version.hashCode()
        result = result * 31 + model.hashCode()
        result = result * 31 + brand.hashCode()
        result = result * 31 + manufacturer.hashCode()
        result = result * 31 + hardware.hashCode()
        result = result * 31 + serial.hashCode()
        result = result * 31 + fingerprint.hashCode()
        // A null memoryInfo contributes 0 to the final step.
        return result * 31 + (memoryInfo?.hashCode() ?: 0)
    }

    /**
     * Appends a decoded label before each field, in the order equals checks them, and closes with
     * a parenthesis.
     */
    override fun toString(): String = buildString {
        append(StringCodec.decodeString(byteArrayOf(), 109), title)
        append(StringCodec.decodeString(byteArrayOf(), 170), subtitle)
        append(StringDecoder.decode(byteArrayOf(), 220), region)
        append(StringDecoder.decode(byteArrayOf(), 253), locale)
        append(StringCodec.decodeString(byteArrayOf(), 55), version)
        append(StringCodec.decodeString(byteArrayOf(), 175), model)
        append(StringCodec.decodeString(byteArrayOf(), 164), brand)
        append(StringCodec.decodeString(byteArrayOf(), 115), manufacturer)
        append(StringCodec.decodeString(byteArrayOf(), 25), hardware)
        append(StringDecoder.decode(byteArrayOf(), 236), serial)
        append(StringCodec.decodeString(byteArrayOf(), 192), fingerprint)
        append(StringDecoder.decode(byteArrayOf(), 252), memoryInfo)
        append(")")
    }

}
