/*
 * Turns an incoming deep-link URI into in-app navigation, then closes itself. Paths with no
 * content are logged and closed at once. Paths that split into three or more tokens are matched
 * against the RouteKind keys and sent through ARouter. Shorter paths go to RouteTable, which
 * reports a target route through a callback.
 */
package com.galsavo

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import app.core.app.base.log.tagged.Logger2
import app.core.callback.BaseActivity
import app.core.base.ui.common.navigation.wrapper.NavContextWrapper
import app.cache.scheduler.ExpiringCache
import app.feature.cache.common.MessageBridge
import app.feature.common.route.app.RouteKind
import app.main.feature.nav.route.RouteTable
import app.util.codec.text.cipher.decodeString
import com.alibaba.android.arouter.facade.Postcard
import com.text.secure.codec.StringCipher

class DeepLinkActivity : BaseActivity() {

    companion object {
        /**
         * The custom getter calls Logger2.tagged again on every access, so each log line gets a
         * fresh tagged logger.
         */
        private val routerService get() = Logger2.tagged(decodeString(byteArrayOf(), 192))
    }

    override fun initView() {
        // Path and query are both nullable, but only the path is checked; a null query is passed
        // on unchanged as a route extra.
        val path = intent.data?.path
        val query = intent.data?.query
        if (path.isNullOrEmpty()) {
            routerService.debug(decodeString(byteArrayOf(), 74))
            finish()
            return
        }
        MessageBridge.sendWithParams(StringCipher.decode(byteArrayOf(), 178), mapOf(StringCipher.decode(byteArrayOf(), 181) to StringCipher.decode(byteArrayOf(), 176)))
        routerService.verbose(decodeString(byteArrayOf(), 240) + path)
        // 至少三段时按枚举匹配模块
        val tokens = path.split(StringCipher.decode(byteArrayOf(), 57))
        // The second token picks the module and the third token is forwarded as a value, so a path
        // with fewer than three tokens falls through to RouteTable.
        if (tokens.size >= 3) {
            routerService.verbose(StringCipher.decode(byteArrayOf(), 38) + tokens[1] + decodeString(byteArrayOf(), 132) + tokens[2])
            // find returns the first enum constant whose key equals the second token, or null when
            // no key matches.
            val segment = RouteKind.values().find { it.key == tokens[1] }
            if (segment != null) {
                ARouter.getInstance().build(StringCipher.decode(byteArrayOf(), 232))
                    .withString(decodeString(byteArrayOf(), 99), segment.key)
                    .withString(StringCipher.decode(byteArrayOf(), 223), tokens[2])
                    .withString(StringCipher.decode(byteArrayOf(), 247), query)
                    .navigation()
                finish()
                return
            }
            // An unmatched path with three or more tokens is not retried through RouteTable; it is
            // logged and the activity closes.
            routerService.verbose(StringCipher.decode(byteArrayOf(), 60) + path)
            finish()
            return
        }
        // 其余路径交给路由表解析
        RouteTable.getInstance().resolveRoute(path, query) { targetRoute ->
            if (targetRoute.isNotEmpty()) {
                // The cache flag is set only when a non-empty route was resolved, and it is set
                // before navigation starts.
                ExpiringCache.getInstance().put(StringCipher.decode(byteArrayOf(), 193), true)
                val wrapper = NavContextWrapper(this)
                val activity: Activity = this
                // The postcard is built before finish so the router still has a live wrapper;
                // navigation then uses the wrapper's base context rather than the finishing
                // activity.
                val postcard: Postcard = wrapper.router.build(targetRoute)
                activity.finish()
                postcard.navigation(wrapper.baseContext)
            }
        }
    }

}
