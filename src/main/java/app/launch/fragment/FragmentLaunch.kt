package app.launch.fragment

import android.content.Context
import android.content.Intent
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.hub.AppRouter
import app.log2.Logger2
import app.core.dispatch.ChooserRequest
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

/**
 * Fragment 启动助手。
 *
 * 用法：
 * ```kotlin
 * context.launchFragment("home")
 * context.launchStyled("home", "首页", bgColor = Color.BLACK)
 *
 * // 按路由取得 Fragment 对象
 * val frag = context.createFragment("settings")
 *
 * // 拿 lifecycleOwner
 * val owner = context.asLifecycleOwner()
 * ```
 */

// ═══════════════════ Context 基础能力 ═══════════════════

// asLifecycleOwner stands in app/ui/view/base/launch/LifecycleOwners.kt, the package its caller names.

// ═══════════════════ ChooserRequest 配置块 ═══════════════════

/**
 * 写入 key 后可在配置块中继续补充 `ChooserRequest` 参数，再启动：
 * ```kotlin
 * context.launchScreen("home") {
 *     putInt("color", Color.BLACK)
 * }
 * ```
 */
inline fun Context.launchScreen(
    key: String,
    configure: ChooserRequest.() -> Unit = {}
) {
    AppRouter.getRequest(decodeString(byteArrayOf(), 141)).apply {
        putString(decodeString(byteArrayOf(), 109), key)
        configure()
        launch(this@launchScreen) {
            Logger2.d(decodeString(byteArrayOf(), 205), decodeString(byteArrayOf(), 132) + it.timeout)
        }
    }
}

/**
 * 只写入 key 后启动。
 */
fun Context.launchFragment(key: String) {
    AppRouter.getRequest(NativeStringDecoder.decode(byteArrayOf(), 245)).apply {
        putString(NativeStringDecoder.decode(byteArrayOf(), 29), key)
        launch(this@launchFragment) {
            Logger2.d(decodeString(byteArrayOf(), 52), NativeStringDecoder.decode(byteArrayOf(), 182) + it.timeout)
        }
    }
}

/**
 * 按路由取得 Fragment；出错时返回 null。
 */
fun Context.createFragment(key: String): Fragment? {
    var result: Fragment? = null
    try {
        AppRouter.getRequest(key).launch(this@createFragment) { result = it.fragment }
    } catch (e: Exception) { }
    return result
}

/**
 * 以包名拼接的 action 启动 Activity。
 */
fun Context.launchMainActivity() {
    startActivity(Intent(packageName + NativeStringDecoder.decode(byteArrayOf(), 105)).apply {
        addCategory(decodeString(byteArrayOf(), 33))
    })
}

/**
 * 带标题与颜色参数的便捷版：
 * ```kotlin
 * context.launchStyled(
 *     "home",
 *     title = "首页",
 *     bgColor = Color.BLACK,
 *     statusBarColor = Color.BLACK,
 * )
 * ```
 */
fun Context.launchStyled(
    key: String,
    title: String = "",
    @ColorInt bgColor: Int? = null,
    @ColorInt statusBarColor: Int? = null,
    configure: ChooserRequest.() -> Unit = {}
) {
    AppRouter.getRequest(NativeStringDecoder.decode(byteArrayOf(), 246)).apply {
        putString(decodeString(byteArrayOf(), 193), key)
        putString(NativeStringDecoder.decode(byteArrayOf(), 15), title)
        putInt(decodeString(byteArrayOf(), 255), bgColor)
        putInt(decodeString(byteArrayOf(), 151), statusBarColor)
        configure()
        launch(this@launchStyled) {
            Logger2.d(decodeString(byteArrayOf(), 126), decodeString(byteArrayOf(), 140) + it.timeout)
        }
    }
}
