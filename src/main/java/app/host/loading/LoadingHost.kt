/*
 * A single setter the popup calls to switch the loading state.
 */
package app.host.loading

/** An activity that shows a loading state; the ad popup turns it off once its ad has loaded. */
interface LoadingHost {
    fun setLoading(loading: Boolean)
}
