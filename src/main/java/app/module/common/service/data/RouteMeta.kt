/*
 * Only create can build one, and each call returns a fresh, empty instance.
 */
package app.module.common.service.data

/** Route information an application delegate hands out; the program's default has none. */
class RouteMeta private constructor() {
    companion object {
        @JvmStatic
        fun create(): RouteMeta = RouteMeta()
    }
}
