package app.databinding.mapper

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.database.sqlite.SQLiteException
import androidx.room.MultiInstanceInvalidationService
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode
import app.sdk.core.base.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import app.databinding.common.check.core.CheckManager
import app.ui.picker.DialogLauncher
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The startup module: it sets the startup check, which leaves the popup switch off while no condition holds, and reads the stored switch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartupSwitchTest {

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun moduleSetsTheCheckAndReadsTheStoredSwitch() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.setContext(application)
        // the key-value store's database binds Room's invalidation service, which the host hands over here
        val service = Robolectric.buildService(MultiInstanceInvalidationService::class.java).create().get()
        shadowOf(application).setComponentNameAndServiceForBindService(
            ComponentName(application, MultiInstanceInvalidationService::class.java), service.onBind(Intent()))
        val errors = ArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        DialogLauncher.enabled = false
        val results = ArrayList<ResultCode>()

        try {
            StartupInitializer().onInit(application, true)
            CheckManager.getInstance().register(Consumer { results.add(it.tag) })
            CheckManager.getInstance().runCheck()
            idleUntil { errors.isNotEmpty() }
        } finally {
            RxJavaPlugins.reset()
        }

        // no condition of the check holds on this device, so the switch is not turned on
        assertEquals(listOf(ResultCode.DEFAULT), results)
        assertFalse(DialogLauncher.enabled)
        // the stored switch is read with the store's query, a hidden text: the read stops there
        assertTrue(errors.single().cause is SQLiteException)
    }
}
