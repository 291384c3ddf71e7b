/*
 * Checks that RouteTable.resolveRoute maps a deep link to the route registered for its prefix and
 * always hands some string to the callback, even when nothing matches.
 */
package app.main.feature.nav.route

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouteTableTest {

    @Test
    fun deepLinkResolvesToTheRouteOfItsPrefixElseToNothing() {
        // addRoute returns the table, so the registrations chain on the shared instance.
        val table = RouteTable.getInstance()
            .addRoute("phonehelper://clean", "/open/fragment/clean")
            .addRoute("phonehelper://blank", "")
        val resolved = mutableListOf<String>()

        // The query part after the registered prefix does not stop the clean route from matching.
        table.resolveRoute("phonehelper://clean?from=push", null) { resolved += it }
        // An unregistered link still calls back, with an empty string.
        table.resolveRoute("phonehelper://other", null) { resolved += it }
        // A link registered with an empty route resolves to that empty string, which the callback
        // cannot tell apart from no match.
        table.resolveRoute("phonehelper://blank", null) { resolved += it }

        assertEquals(listOf("/open/fragment/clean", "", ""), resolved)
    }
}
