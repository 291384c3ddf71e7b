/*
 * Checks that, after AppRouter.init, every route that has a context factory, under the five
 * service interfaces listed, builds an instance of its own target class. It gathers the routes
 * from RouteStore, expects exactly twelve with a factory, and calls each factory with a null
 * context.
 */
package app.router.core.factory

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.binding.base.holder.AppHolder
import app.binding.layouts.lifecycle.LifecycleListener
import app.bridge.ServiceLocator
import app.hub.AppRouter
import app.model3.Identifiable
import app.model3.Typed
import app.module.entry.ModuleEntry
import app.module.entry.PackageQueryService
import app.routing.RouteStore
import app.ui.feature.services.ServiceImplA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceFactoriesTest {

    @Test
    fun eachServiceRouteIsMadeByItsFactory() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppHolder.application = app
        AppRouter.init(app)

        val functions = listOf(Identifiable::class.java, Typed::class.java, PackageQueryService::class.java,
            ModuleEntry::class.java, LifecycleListener::class.java)
        // Routes without a factory are dropped, so the count below covers only services made by
        // factories.
        val withFactory = functions.flatMap { RouteStore.getRoutes(it) }.filter { it.contextFactory != null }
        // IdentifiableService, ServiceImplA, ServiceImplB, binding2's RouteServiceImpl, PackageQuery, RouterServiceImpl, CountServiceImpl,
        // FileToolServiceEntry and the four tab entries
        assertEquals(12, withFactory.size)
        for (route in withFactory) {
            // A null context is passed, so each factory must build its object without one.
            val made = route.contextFactory.create(null)
            // The message names both classes, so a failure shows which route's factory built the
            // wrong type.
            assertTrue("${route.targetClass} made ${made.javaClass}", route.targetClass.isInstance(made))
        }
        assertTrue(ServiceLocator.getServices(Identifiable::class.java).any { it is ServiceImplA })
    }
}
