/*
 * Holds mutable data for one route: position, count, name and an optional url.
 */
package app.main.feature.model.route

class RouteInfo {
    var index: Int = 0
    var count: Int = 0
    var name: String = ""
    var url: String? = null

}
