// Stand-in for the SDK's session tracker, whose reporting is not in the tree: it numbers the
// sessions the SDK opens (attach opens the first, refresh a new one) and reports none.
package app.sdk.core.session

object SessionTracker {
    @JvmStatic
    var session = 0
        private set

    @JvmStatic
    fun attach() {
        if (session == 0) session = 1
    }

    @JvmStatic
    fun register() {
        attach()
    }

    @JvmStatic
    fun start() {
        attach()
    }

    @JvmStatic
    fun refresh() {
        session++
    }
}
