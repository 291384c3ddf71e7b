/*
 * Holds news feed configuration that Gson fills from JSON and exposes as typed values through
 * computed properties. Numeric settings arrive as strings and are parsed on every read with
 * toIntOrNull, with a fixed fallback when the text is not a number. sdkType is compared against
 * decoded constants to give three SDK flags.
 */
package app.core.sync.remote.model.config

import app.core.data.auth.model.api.AppIdRequest
import app.core.data.auth.model.api.AuthRequest
import app.util.codec.StringDecoder
import com.google.gson.annotations.SerializedName
import com.protect.strings.runtime.StringDecryptor

/**
 * 新闻配置数据类
 */
class NewsConfig {
    // SDK类型
    @SerializedName("sdkType")
    var sdkType: String = ""

    // 基础配置
    @SerializedName("appid")
    var appId: String = ""

    /**
     * Null until deserialization fills it; the private setter means only Gson's reflection or this
     * class can write it.
     */
    @SerializedName("tt")
    var ttConfig: AppIdRequest? = null
        private set

    @SerializedName("code")
    var code: String = ""

    @SerializedName("appkey")
    var appKey: String = ""

    @SerializedName("baidu")
    var baiduConfig: AuthRequest? = null
        private set

    @SerializedName("list_msg")
    var listMsg: String = ""

    // 标签
    @field:BaseBindingFragment("s1")
    var primaryTag: String = ""

    @field:BaseBindingFragment("t1")
    var secondaryTag: String = ""

    // 视频相关
    @SerializedName("video_back")
    var videoBack: String = ""

    @SerializedName("video_base")
    var videoBase: String = ""

    @SerializedName("related_msg")
    var relatedMsg: String = ""

    // 广告配置
    @SerializedName("useNewsAd")
    var useNewsAd: String = StringDecoder.decode(byteArrayOf(), 248)

    /**
     * These defaults are decoded when the object is constructed; Gson replaces them only when the
     * JSON carries the key.
     */
    @SerializedName("newsFirstAd")
    var newsFirstAd: String = StringDecoder.decode(byteArrayOf(), 237)

    @SerializedName("newsAdInterval")
    var newsAdInterval: String = StringDecryptor.decrypt(byteArrayOf(), 128)

    @SerializedName("newsFont")
    var newsFont: String = StringDecoder.decode(byteArrayOf(), 96)

    // 辅助方法
    val newsFirstAdType: Int
        get() = newsFirstAd.toIntOrNull() ?: 1

    /**
     * Parsed again on each read: "5" gives 5, while "" or "abc" falls back to 3.
     */
    val newsAdIntervalType: Int
        get() = newsAdInterval.toIntOrNull() ?: 3

    /**
     * An empty or non-numeric newsFont gives 1, the same fallback newsFirstAdType uses.
     */
    val newsFontType: Int
        get() = newsFont.toIntOrNull() ?: 1

    /**
     * Each sdkType check decodes its constant again on every read rather than caching it.
     */
    val isSdkTypeOne: Boolean
        get() = sdkType == StringDecoder.decode(byteArrayOf(), 20)

    val isSdkTypeTwo: Boolean
        get() = sdkType == StringDecoder.decode(byteArrayOf(), 95)

    val isSdkTypeThree: Boolean
        get() = sdkType == StringDecoder.decode(byteArrayOf(), 32)

    /**
     * True only when useNewsAd parses to 1, such as "1"; "0", "2", "" or text give false because
     * the fallback is 0.
     */
    val isUseNewsAdEnabled: Boolean
        get() = (useNewsAd.toIntOrNull() ?: 0) == 1

    /**
     * Joins sdkType, appId and the four ad settings, each after a decoded label, and ends with
     * "]"; other fields are left out.
     */
    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), 229) + sdkType + StringDecryptor.decrypt(byteArrayOf(), 204) +
            appId +
            StringDecoder.decode(byteArrayOf(), 92) + useNewsAd +
            StringDecoder.decode(byteArrayOf(), 150) + newsFirstAd +
            StringDecoder.decode(byteArrayOf(), 117) + newsAdInterval +
            StringDecoder.decode(byteArrayOf(), 44) + newsFont + "]"
    }

    /**
     * These constants are decoded once, when the companion object is first initialized, and
     * JvmField exposes them to Java as plain static fields.
     */
    companion object {
        @JvmField
        val SHARED_TEXT: String = StringDecoder.decode(byteArrayOf(), 17)

        @JvmField
        val STATIC_TEXT: String = StringDecryptor.decrypt(byteArrayOf(), 58)

        @JvmField
        val RESERVED_TEXT: String = StringDecoder.decode(byteArrayOf(), 207)

        @Deprecated(message = "no use")
        @JvmStatic
        fun retiredNoOp() = Unit

        @Deprecated(message = "no use")
        @JvmStatic
        fun obsoleteNoOp() = Unit

        @Deprecated(message = "no use")
        @JvmStatic
        fun legacyNoOp() = Unit

        @Deprecated(message = "no use")
        @JvmStatic
        fun formerNoOp() = Unit

        @Deprecated(message = "no use")
        @JvmStatic
        fun unusedNoOp() = Unit

        @Deprecated(message = "no use")
        @JvmStatic
        fun emptyNoOp() = Unit

        @Deprecated(message = "no use")
        @JvmStatic
        fun spareNoOp() = Unit

        @Deprecated(message = "no use")
        @JvmStatic
        fun idleNoOp() = Unit

        @Deprecated(message = "no use")
        @JvmStatic
        fun placeholderNoOp() = Unit
    }
}
