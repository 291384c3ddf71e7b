/*
 * Sets up MMKV-backed storage and a deferred SDK init, records the SDK's first start as now, then
 * enables and starts RemoteConfigRefresher. It then pushes a config result with the value 3600
 * into the loader's LiveData. The test expects the refresher to stay enabled and an alarm to be
 * scheduled with AlarmManager. tearDown resets MMKV, so stored values do not reach other tests.
 */
package app.config.refresh

import android.app.AlarmManager
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import app.common.core.util.prefs.KeyValueStore
import app.links.ValueStore
import app.modules.base.startup.MmkvStore
import app.sdk.core.AppSdkManager
import app.sdk.core.defaults.device.DefaultDeviceInfo
import app.sdk.core.main.param.ConfigParameter
import app.sdk.core.main.remote.loader.RemoteConfigLoader
import app.sdk.core.main.remote.result.ConfigResult
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.resetMmkv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigRefresherTest {
    @After
    fun tearDown() {
        resetMmkv()
    }

    @Test
    fun anIntervalNotYetOverSinceTheFirstStartIsNotDueAndSetsAnAlarm() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.setContext(app)
        MMKV.initialize(app)
        KeyValueStore.register(MmkvStore())
        AppSdkManager.initDeferred(app, DefaultDeviceInfo(), "") // the app in the background
        // the SDK's first start, recorded now (as its start records it)
        val key = AppSdkManager::class.java.getDeclaredMethod("getStorageKey").apply { isAccessible = true }.invoke(AppSdkManager) as String
        // A start time of now means the interval cannot have passed yet.
        ValueStore.setStoredTime(key, System.currentTimeMillis())
        RemoteConfigRefresher.setEnabled(true)
        RemoteConfigRefresher.start()

        // a config load sets a one-hour interval
        (RemoteConfigLoader.getInstance().configResults() as MutableLiveData<ConfigResult?>).value = ConfigResult(ConfigParameter("3600"))

        assertEquals(true, RemoteConfigRefresher.getEnabledState().value)
        // A non-null next alarm shows that the refresher scheduled a later check rather than
        // refreshing now.
        assertNotNull(shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm)
    }
}
