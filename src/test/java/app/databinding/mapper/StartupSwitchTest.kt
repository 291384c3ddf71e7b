/*
 * Runs the program's start, then drives the startup check with a registered consumer and collects
 * RxJava errors to see how reading the stored switch ends. The error handler is installed only
 * after onCreate and is reset in finally. As a result, errors raised during the start are not
 * collected, and no later test inherits the handler.
 */
package app.databinding.mapper

import android.app.Application
import android.database.sqlite.SQLiteException
import androidx.work.impl.WorkManagerImpl
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode
import app.databinding.common.check.core.CheckManager
import app.sdk.core.base.Consumer
import app.ui.picker.DialogLauncher
import com.dlsj.phonehelper.StartScreen
import com.dlsj.phonehelper.waitFor
import com.tencent.mmkv.resetMmkv
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The startup module, run by the program's start (PluginManager2's module list): it sets the startup check,
 * which leaves the popup switch off while no condition holds, and reads the stored switch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartupSwitchTest {

    @After
    fun leaveNoStartBehind() {
        // Removes the WorkManager instance the start set up and the store it wrote to, so the next
        // test begins without them.
        WorkManagerImpl.setDelegate(null)
        resetMmkv()
    }

    @Test
    fun theStartRunsTheModuleWhichSetsTheCheckAndReadsTheStoredSwitch() {
        WorkManagerImpl.setDelegate(null) // an earlier test of this sandbox may have set one up
        // The switch is forced off first, so the assertion below shows that the check did not turn
        // it on.
        DialogLauncher.enabled = false
        val app = StartScreen.createManifestApplication()
        // the start runs the modules, then stops at its hidden service name (README)
        assertThrows(NullPointerException::class.java) { app.onCreate() }
        val errors = ArrayList<Throwable>()
        // Errors that RxJava cannot deliver to a subscriber land here instead of on the thread's
        // handler, so the failed read can be inspected.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        val results = ArrayList<ResultCode>()

        try {
            // Registered before runCheck so the consumer receives the check's result.
            CheckManager.getInstance().register(Consumer { results.add(it.tag) })
            CheckManager.getInstance().runCheck()
            // Waits until the first error reaches the handler, with 5000 as the helper's limit.
            waitFor(5000) { errors.isNotEmpty() }
        } finally {
            // Runs even if the wait fails, so the handler never outlives this test.
            RxJavaPlugins.reset()
        }

        // no condition of the check holds on this device, so the switch is not turned on
        assertEquals(listOf(ResultCode.DEFAULT), results)
        assertFalse(DialogLauncher.enabled)
        // the stored switch is read with the store's query, a hidden text: the read stops there
        assertTrue(errors.single().cause is SQLiteException)
    }
}
