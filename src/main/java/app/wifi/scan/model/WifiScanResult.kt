/*
 * Holds one Gson-mapped Wi-Fi scan entry and derives display values from its raw level and
 * capabilities. describeSignal labels the bucket chosen by getSignalLevel, and isSecured builds on
 * getSecurityType's substring checks. The connected and exists flags are mutable and default to
 * false, so they are set after construction.
 */
package app.wifi.scan.model

import app.util.codec.decodeString
import com.google.gson.annotations.SerializedName
import com.lorrinor.nativecodec.NativeStringDecoder

/**
 * Wifi扫描结果数据类
 */
data class WifiScanResult(
    @SerializedName("ssid") val ssid: String,
    @SerializedName("bssid") val bssid: String,
    @SerializedName("level") val level: Int,
    @SerializedName("isConnect") var connected: Boolean = false,
	
    // 该Wi-Fi是否已存在
    @SerializedName("isExists") var exists: Boolean = false,
    @SerializedName("capabilities") val capabilities: String,
    @SerializedName("frequency") val frequency: Int,
) {
    // 信号强度描述
    fun describeSignal(): String {
        // The label depends only on the LEVEL_* bucket, and LEVEL_NONE falls to the else branch.
        return when (getSignalLevel()) {
            LEVEL_EXCELLENT -> NativeStringDecoder.decodeString(byteArrayOf(), 247)
            LEVEL_GOOD -> NativeStringDecoder.decodeString(byteArrayOf(), 186)
            LEVEL_FAIR -> NativeStringDecoder.decodeString(byteArrayOf(), 159)
            LEVEL_POOR -> decodeString(byteArrayOf(), 146)
            else -> NativeStringDecoder.decodeString(byteArrayOf(), 131)
        }
    }
	
    // 获取信号强度等级
    fun getSignalLevel(): Int {
        // Checks run top-down with strict greater-than: -75 fails > -70 but passes > -80, giving
        // LEVEL_GOOD, and exactly -70 is LEVEL_GOOD too.
        return when {
            level > -70 -> LEVEL_EXCELLENT
            level > -80 -> LEVEL_GOOD
            level > -90 -> LEVEL_FAIR
            // Any level of -100 or below yields LEVEL_NONE.
            level > -100 -> LEVEL_POOR
            else -> LEVEL_NONE
        }
    }
	
    // 获取安全类型，1 表示未匹配到任何类型
    fun getSecurityType(): Int {
        // The first matching substring wins, so when several markers are present, type 2 beats 4
        // and 4 beats 3.
        return when {
            capabilities.contains(decodeString(byteArrayOf(), 58)) -> 2
            capabilities.contains(NativeStringDecoder.decodeString(byteArrayOf(), 114)) -> 4
            capabilities.contains(decodeString(byteArrayOf(), 154)) -> 3
            else -> 1
        }
    }
	
    // 是否安全网络
    fun isSecured(): Boolean = getSecurityType() != 1
	
    // 根据capabilities拼接描述文本
    fun describeCapabilities(): String {
        // A separator is added only after something is already appended, so no part is preceded by
        // one.
        val builder = StringBuilder()
		
        if (capabilities.contains(NativeStringDecoder.decodeString(byteArrayOf(), 33))) {
            builder.append(decodeString(byteArrayOf(), 20))
        }
        if (capabilities.contains(NativeStringDecoder.decodeString(byteArrayOf(), 228))) {
            if (builder.isNotEmpty()) builder.append(NativeStringDecoder.decodeString(byteArrayOf(), 16))
            builder.append(NativeStringDecoder.decodeString(byteArrayOf(), 14))
        }
        if (capabilities.contains(decodeString(byteArrayOf(), 126))) {
            if (builder.isNotEmpty()) builder.append(NativeStringDecoder.decodeString(byteArrayOf(), 233))
            builder.append(decodeString(byteArrayOf(), 253))
        }
		
        return builder.toString()
    }
	
    /**
     * Bucket numbers shared by getSignalLevel and describeSignal.
     */
    companion object {
        const val LEVEL_EXCELLENT = 1
        const val LEVEL_GOOD = 2
        const val LEVEL_FAIR = 3
        const val LEVEL_POOR = 4
        const val LEVEL_NONE = 5
		
    }
}
