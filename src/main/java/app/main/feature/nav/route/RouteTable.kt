/*
 * Keeps one shared map from URI substrings to routes and resolves URIs against it. addRoute fills
 * the map. resolveRoute scans it, and on a match it loads a route-map string into
 * ExpiringCache.shared before passing the route to a callback. The companion object builds the
 * instance at most once.
 */
package app.main.feature.nav.route

import app.cache.scheduler.ExpiringCache
import app.log2.Logger2
import com.O.O.OOO.Oooo

class RouteTable {
    /**
     * Keys are substrings looked for inside a URI, and values are the routes returned for them.
     */
    private val routes = HashMap<String, String>()

    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RouteTable() }

        fun getInstance(): RouteTable {
            return lazyInstance.value
        }

        private fun taggedLogger(): Logger2.TaggedLogger = Logger2.getTaggedLogger(
            Oooo.ii1ILL1ILI(byteArrayOf(), 151)
        )
    }

    // Splits the route map into entries and stores every key/value pair in the shared cache.
    private fun parseRoutes(value: String?) {
        // Null or empty input stores nothing in the cache.
        if (value.isNullOrEmpty()) return

        value.split(
            Oooo.ii1ILL1ILI(byteArrayOf(), 233)
        )
            .forEach {
                val urlPair =
                    it.split(
                        Oooo.ii1ILL1ILI(byteArrayOf(), 113)
                    )
                // An entry that splits into anything other than two parts is only logged. For
                // example, an entry with two separators gives three parts.
                if (urlPair.size == 2) {
                    ExpiringCache.shared.put(urlPair[0], urlPair[1])
                    taggedLogger().verboseMessage(
                        illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(
                            byteArrayOf(),
                            182
                        ) + urlPair
                    )

                } else taggedLogger().verboseMessage(
                    Oooo.ii1ILL1ILI(byteArrayOf(), 112) + urlPair + "]"
                )
            }
    }

    /**
     * Calls callback exactly once. It passes the route of the first key found inside uri, or an
     * empty string if no key matches. HashMap has no key order, so if several keys occur in uri,
     * which one wins is not fixed.
     */
    fun resolveRoute(uri: String, routeMap: String?, callback: (String) -> Unit) {
        for (key in this.routes.keys) {
            if (uri.contains(key)) {
                val route = this.routes[key] ?: ""
                // An empty route ends the scan without parsing routeMap, and the caller receives
                // an empty string.
                if (route.isEmpty()) break
                parseRoutes(routeMap)
                taggedLogger().verboseMessage(uri + Oooo.ii1ILL1ILI(byteArrayOf(), 137) + route)
                callback(route)
                return

            }
        }
        taggedLogger().debugMessage(uri + Oooo.ii1ILL1ILI(byteArrayOf(), 147))
        callback("")
    }

    // Registers the route on this table and returns the shared instance.
    @Synchronized
    fun addRoute(prefix: String, route: String): RouteTable {
        routes[prefix] = route
        taggedLogger().verboseMessage(
            Oooo.ii1ILL1ILI(byteArrayOf(), 141) + routes
        )
        return getInstance()
    }

}
