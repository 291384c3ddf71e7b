/*
 * Builds text from app and device details and hands it to RouteNavigator.navigate with no caller
 * context, one public method per action. The share and copy messages come from RootDetector, built
 * from the device type, app name and channel. The share payload instead joins app id, serial and
 * device model as key=value pairs, encodes them as URL-safe Base64 and appends them to a
 * configured parameter. No state is kept between calls.
 */
package app.memory

import app.feature.cache.common.AppHelper
import app.feature.common.browser.web.RouteNavigator
import root.detect.RootDetector
import app.log2.Logger2
import app.ui.resources.AppResources
import app.util.codec.string.decode.decodeString
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder
import okio.ByteString.Companion.toByteString

object SharePayloadBuilder {
    // ===== 分享功能模块 =====
    fun openConfiguredPage() {
        // The URL is a configured parameter value followed directly by a fixed suffix, with no
        // separator added here.
        val pageUrl =
            "${AppHelper.getParam(NativeStringDecoder.decodeString(byteArrayOf(), 0x7e))}${decodeString(byteArrayOf(), 0xf4)}"
        // 导航到目标页面
        RouteNavigator.navigate(
            null,
            RouteNavigator.RouteRequest(
                pageUrl,
                decodeString(byteArrayOf(), 0x16),
                decodeString(byteArrayOf(), 0x37)
                // 其他参数使用默认值
            )
        )
    }

    fun shareAppInfo() {
        val shareMessage = RootDetector.buildLogMessage(deviceType(), appName(), channel())

        RouteNavigator.navigate(
            null,
            RouteNavigator.RouteRequest(
                shareMessage,
                NativeStringDecoder.decodeString(byteArrayOf(), 0x23),
                decodeString(byteArrayOf(), 0x97)
                // 其他参数使用默认值
            )
        )
    }

    private fun appName() = AppResources.getString(R.string.app_name)

    private fun channel() = AppHelper.channel

    /**
     * Public, unlike the app name and channel helpers, and read fresh on every call.
     */
    fun deviceType(): Int = AppHelper.getDeviceType()

    fun copyAppInfo() {
        val copyMessage = RootDetector.buildStatusMessage(deviceType(), appName(), channel())

        RouteNavigator.navigate(
            null,
            RouteNavigator.RouteRequest(
                copyMessage,
                NativeStringDecoder.decodeString(byteArrayOf(), 0x9f),
                decodeString(byteArrayOf(), 0x3a)
                // 其他参数使用默认值
            )
        )
    }

    fun buildSharePayload() {
        // Any exception while collecting, logging or encoding falls back to a fixed string, so the
        // navigation below still runs.
        val shareContent = try {
            // Pairs keep this order, so for values A, S and M the text is key1=A, key2=S, key3=M
            // joined by the decoded separator.
            val userInfo = listOf(
                decodeString(byteArrayOf(), 0x23) to AppHelper.getAppId(),
                decodeString(byteArrayOf(), 0xe8) to AppHelper.serial,
                decodeString(byteArrayOf(), 2) to AppHelper.getDeviceModel()
            ).joinToString(NativeStringDecoder.decodeString(byteArrayOf(), 0xf3)) { (key, value) ->
                "$key=$value"
            }
            Logger2.logDebugMessage(decodeString(byteArrayOf(), 0xc0) + userInfo)
            // URL 安全的 Base64 编码
            val base64Result = userInfo.toByteArray().toByteString().base64Url()
            Logger2.logDebugMessage(NativeStringDecoder.decodeString(byteArrayOf(), 0x99) + base64Result)
            // The result is the configured base, then a fixed connector, then the Base64 text,
            // which Okio's base64Url may end with = padding.
            AppHelper.getParam(decodeString(byteArrayOf(), 0xd8)) + decodeString(byteArrayOf(), 0x67) + base64Result
        } catch (e: Exception) {
            decodeString(byteArrayOf(), 0x1d)
        }

        RouteNavigator.navigate(
            null,
            RouteNavigator.RouteRequest(
                shareContent,
                decodeString(byteArrayOf(), 0x9a),
                decodeString(byteArrayOf(), 0xb2)
            )
        )
    }
}
