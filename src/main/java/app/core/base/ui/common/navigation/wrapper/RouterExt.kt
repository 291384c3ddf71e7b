/*
 * Builds ARouter helpers that create fragments, pass them to the destination through
 * ExpiringCache.shared, and configure or resolve postcards. The open and navigate functions put
 * the fragment into the shared cache before calling navigation(), so the destination can read it
 * back. The deprecated variants follow the same order through the global ARouter instance and take
 * no context. The remaining helpers read the cache, fill postcard extras and resolve fragments by
 * path.
 */
package app.core.base.ui.common.navigation.wrapper

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.Postcard
import com.lorrinor.nativecodec.NativeStringDecoder
import app.cache.scheduler.ExpiringCache
import app.util.codec.DecryptStringKt
import com.alibaba.android.arouter.launcher.ARouter
/**
 * Resolves the fragment at [fragmentUrl], stores it in the shared cache and then
 * navigates to [targetUrl] with this context's router.
 */
fun NavContextWrapper.openRouteWithFragment(
    targetUrl: String,
    fragmentUrl: String
) {
    // When the path resolves to null or to a non-Fragment, the function returns before caching or
    // navigating.
    val fragment =
        ARouter.getInstance().build(fragmentUrl).navigation() as? Fragment ?: return

    val cache = ExpiringCache.shared
    cache.put(DecryptStringKt.decodeString(byteArrayOf(), 134), fragment)

    val postcard = router.build(targetUrl)
    // Navigation starts from the wrapper's baseContext.
    postcard.navigation(baseContext)
}
fun NavContextWrapper.openRouteWithFragmentFactory(
    targetUrl: String,
    fragmentProvider: () -> Fragment
) {
    // The provider runs on every call, before anything is cached.
    val fragment = fragmentProvider.invoke()

    val cache = ExpiringCache.shared
    cache.put(DecryptStringKt.decodeString(byteArrayOf(), 109), fragment)

    val postcard = router.build(targetUrl)
    postcard.navigation(baseContext)
}
@Deprecated("使用[NavContextWrapper]来跳")
fun ARouter.navigateLegacy(targetUrl: String, fragmentUrl: String) {
    val fragment =
        ARouter.getInstance().build(fragmentUrl).navigation() as? Fragment ?: return
    val cache = ExpiringCache.shared
    cache.put(NativeStringDecoder.decodeString(byteArrayOf(), 177), fragment)
    ARouter.getInstance().build(targetUrl).navigation()
}
@Deprecated("使用[NavContextWrapper]来跳")
fun ARouter.navigateLegacyFactory(
    targetUrl: String,
    fragmentProvider: () -> Fragment
) {
    val fragment = fragmentProvider.invoke()
    val cache = ExpiringCache.shared
    cache.put(DecryptStringKt.decodeString(byteArrayOf(), 168), fragment)
    ARouter.getInstance().build(targetUrl).navigation()
}
/** Reads the value for [key] and, if present, puts it back under the same key. */
fun <T : Any> ExpiringCache.fetchCachedValue(key: Any): T? {
    // Reads ExpiringCache.shared whatever the receiver is.
    val cache = ExpiringCache.shared
    val value = cache.get(key) ?: return null
    // After a successful read, the value is written back under the same key. A missing key returns
    // null without a write.
    cache.put(key, value)
    // This cast is unchecked, so a wrong T only fails where the caller uses the value.
    return value as T
}

inline fun <reified T : Any> ExpiringCache.getCachedValue(key: Any): T? {
    // The safe cast returns null both for a missing key and for a value that is not a T. Nothing
    // is written back.
    return ExpiringCache.shared.get(key) as? T
}

fun Postcard.applyExtras(block: Bundle.() -> Unit): Postcard {
    // The block runs with the postcard's extras Bundle as receiver. The same postcard is returned
    // for chaining.
    extras.block()
    return this
}
fun withFragmentStore(block: ExpiringCache.() -> Unit) {
    ExpiringCache.shared.block()
}


/**
 * requireActivity throws IllegalStateException when the fragment is not attached.
 */
fun Fragment.navContextFromFragment(): NavContextWrapper = NavContextWrapper(this.requireActivity())
fun Context.navContextFromContext(): NavContextWrapper = NavContextWrapper(this)
fun getRouteManager() :ARouter = ARouter.getInstance()
inline fun <reified T : Fragment> ARouter.navigateTo(path: String,
                                                          noinline operatorBlock: Postcard.() -> Unit): T? {
    // operatorBlock configures the postcard before navigation. The result is null if the target is
    // not a T.
    val postcard = ARouter.getInstance().build(path).apply(operatorBlock)
    return postcard.navigation() as? T
}
/**
 * Returns null when the path resolves to nothing or to a type other than T.
 */
inline fun <reified T : Fragment> ARouter.fetchFragment(path: String): T? {
    val raw = ARouter.getInstance()
        .build(path)
        .navigation()
    return raw as? T
}
