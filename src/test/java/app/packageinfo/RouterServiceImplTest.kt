/*
 * Checks the ModuleEntry service the router hands out. Its profile must name the device's first
 * supported ABI, its binder-mapper result must carry memory info and a version, and resolveIntent
 * must turn a battery broadcast into a record.
 */
package app.packageinfo

import android.app.Application
import android.content.Intent
import android.os.BatteryManager
import android.os.Build
import androidx.test.core.app.ApplicationProvider
import app.binding.base.holder.AppHolder
import app.bridge.ServiceLocator
import app.hub.AppRouter
import app.module.entry.ModuleEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouterServiceImplTest {

    @Test
    fun routedServiceGivesCpuProfileMemoryStorageAndBattery() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppHolder.application = app
        AppRouter.init(app)
        val service = ServiceLocator.getService(ModuleEntry::class.java)!!

        assertTrue(service.profile.abis.contains(Build.SUPPORTED_ABIS[0]))

        val info = service.getBinderMapper(app)
        assertNotNull(info.memoryInfo)
        assertTrue(info.version.isNotEmpty())

        // Worked case: level 50 of scale 200 gives 25%, and temperature 305, in tenths of a
        // degree, gives 30.5℃. The raw scale is kept in columns.
        val battery = Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 50)
            .putExtra(BatteryManager.EXTRA_SCALE, 200)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 305)
        // The !! also asserts that a record was made for a real broadcast, unlike the null intent
        // below.
        val record = service.resolveIntent(app, battery)!!
        assertEquals("25%", record.title)
        assertEquals("30.5℃", record.path)
        assertEquals(200, record.columns)
        // No battery broadcast has been sent yet, so there is nothing to read.
        assertNull(service.resolveIntent(app, null))
    }
}
