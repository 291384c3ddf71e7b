/*
 * Both calls forward to AppRouter.getProvider(type); @JvmStatic lets Java code call them as
 * statics.
 */
package app.bridge

import app.hub.AppRouter

/** Finds the services the router holds for a type. */
object ServiceLocator {
    @JvmStatic
    fun <T> getService(type: Class<T>): T? = AppRouter.getProvider(type).get()

    @JvmStatic
    fun <T> getServices(type: Class<T>): List<T> = AppRouter.getProvider(type).getAll()
}
