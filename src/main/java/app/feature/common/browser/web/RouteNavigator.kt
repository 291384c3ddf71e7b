/*
 * Turns a RouteRequest into an ARouter navigation and copies its fields onto pages, activities and
 * toolbars. navigate and obtainService first store the request in ExpiringCache.shared under a
 * decoded key, then build a route from another decoded path. obtainFragment stores nothing and
 * passes path, title and query as postcard string extras instead. navigate uses a
 * NavContextWrapper router when a context is given and falls back to the global ARouter instance
 * when it is null.
 */
package app.feature.common.browser.web

import android.content.Context
import com.velmetro.WebPageActivity
import com.lorrinor.nativecodec.NativeStringDecoder
import app.core.callback.BaseFragment2
import app.core.base.ui.common.navigation.wrapper.NavContextWrapper
import com.alibaba.android.arouter.launcher.ARouter
import app.cache.scheduler.ExpiringCache
import app.log2.Logger2
import app.ui.binding.dialog.ViewCacheFragment
import app.util.text.codec.impl.StringCodec

object RouteNavigator {

    /**
     * Both defaults are decoded once, when the object is first initialized.
     */
    @JvmField
    val defaultTagName = NativeStringDecoder.decodeString(
        byteArrayOf(), 127)
    @JvmField
    val defaultGroupName = NativeStringDecoder.decodeString(
        byteArrayOf(), 142)

    data class RouteRequest(
        var path: String,
        var title: String = "",
        var group: String = "",
        var query: String = "",
        var requiresLogin: Boolean = false
    ) {
        // Fields are crossed, not copied by name: query becomes pageTitle, group becomes
        // defaultUrl, and title is not copied.
        fun copyMetaInto(meta: WebPageFragment) {
            meta.url = path
            meta.pageTitle = query
            meta.defaultUrl = group
            meta.preloadEnabled = requiresLogin
        }

        // Copies all five fields, with path going into pageTitle and title into pageParam.
        fun copyConfigInto(activity: WebPageActivity) {
            activity.pageTitle = path
            activity.pageParam = title
            activity.pageUrl = query
            activity.pageTag = group
            activity.loaded = requiresLogin
        }

        fun copyTitleInto(toolbar: WebToolbarFragment) {
            toolbar.title = title
        }
    }

    @JvmStatic
    fun navigate(context: Context?, request: RouteRequest) {
        // Keep the request in the shared cache before routing.
        ExpiringCache.shared.put(NativeStringDecoder.decodeString(
            byteArrayOf(), 85), request)
        Logger2.logDebugText(NativeStringDecoder.decodeString(
            byteArrayOf(), 204), NativeStringDecoder.decodeString(
            byteArrayOf(), 64) + request.path)
        if (context != null) {
            // The route is built from the wrapper's router and launched with the wrapper's base
            // context.
            val navCtx = NavContextWrapper(context)
            val postcard = navCtx.router
                .build(NativeStringDecoder.decodeString(
                        byteArrayOf(), 61))
            postcard.navigation(navCtx.baseContext)
        } else {
            // Without a context, the route goes through the global ARouter instance and its
            // no-argument navigation.
            ARouter.getInstance()
                .build(
                    StringCodec.decodeString(
                        byteArrayOf(), 105))
                .navigation()
        }
    }

    @JvmStatic
    fun obtainService(context: Context?, request: RouteRequest): BaseFragment2 {
        ExpiringCache.shared.put(NativeStringDecoder.decodeString(
            byteArrayOf(), 69), request)
        return ARouter.getInstance()
            .build(NativeStringDecoder.decodeString(
                byteArrayOf(), 156))
            .navigation() as BaseFragment2
    }

    @JvmStatic
    fun obtainFragment(context: Context?, request: RouteRequest): ViewCacheFragment? {
        val postcard = ARouter.getInstance()
            .build(NativeStringDecoder.decodeString(
                byteArrayOf(), 55))
            .withString(StringCodec.decodeString(byteArrayOf(), 16), request.path)
            .withString(StringCodec.decodeString(byteArrayOf(), 33), request.title)
        // An empty query adds no extra at all, rather than an empty string.
        if (request.query.isNotEmpty()) {
            postcard.withString(NativeStringDecoder.decodeString(
                byteArrayOf(), 229), request.query)
        }
        // The safe cast returns null for a null result or any other type.
        return postcard.navigation() as? ViewCacheFragment
    }
}
