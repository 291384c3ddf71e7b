/*
 * Fixed set of route group keys, each constant carrying the lowercase string that appears in a
 * route.
 */
package app.feature.common.route.app

/** The program's route groups (the first segment of its page routes), each a module a deep link may name. */
enum class RouteKind(val key: String) {
    OPEN("open"),
    PIPE("pipe"),
    BASE("base"),
    WALLPAPER("wallpaper"),
    WPP("wpp"),
    STARTUP("startup"),
    PROXY("proxy"),
    OPENLIB("openlib"),
}
