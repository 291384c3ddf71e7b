/*
 * Resolves a router path by building it on the shared ARouter instance and returning whatever its
 * navigation yields; getService and get only forward to getRoute.
 */
package app.ui.main.core

import com.alibaba.android.arouter.launcher.ARouter

/** Looks up what the router holds for a path: a service, a page or another target. */
object Router {
    @JvmStatic
    fun getRoute(path: String): Any? = ARouter.getInstance().build(path).navigation()

    @JvmStatic
    fun getService(path: String): Any? = getRoute(path)

    @JvmStatic
    fun get(path: String): Any? = getRoute(path)
}
