/*
 * Checks that, after AppRouter.init, the router lists RouteServiceImpl among the Identifiable
 * services and that its name matches the expected text.
 */
package app.service.route

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.binding.base.holder.AppHolder
import app.bridge.ServiceLocator
import app.hub.AppRouter
import app.model3.Identifiable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouteServiceImplTest {

    @Test
    fun routerHandsOnTheRouteServiceUnderIdentifiable() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppHolder.application = app
        AppRouter.init(app)
        val services = ServiceLocator.getServices(Identifiable::class.java)
        // single fails if RouteServiceImpl appears more than once, or not at all, among the
        // services.
        val route = services.single { it is RouteServiceImpl }
        assertEquals("com.mt.text.StringDecoder#49", route.name)
    }
}
