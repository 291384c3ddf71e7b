/*
 * Calls AppLogPlugin.init twice and counts error log lines under a decoder-given tag. The first
 * call runs with no app id in the manifest meta-data. The second runs after an id is put there
 * through the package manager shadow. The count stays at 1, so the second init logs no new error
 * once the id is present.
 */
package com.velmetro

import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import app.util.codec.DecryptStringKt
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppLogPluginTest {

    // The dispatcher loads the plug-in by class name and starts it; the app id is in the manifest's meta-data.
    @Test
    fun startsTheAnalyticsSdkOnlyWithAnAppId() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.setContext(app)
        val tag = DecryptStringKt.decodeString(byteArrayOf(), 214)
        // ShadowLog keeps every line logged during the test, so errors() counts from the start and
        // not since the last call.
        fun errors() = ShadowLog.getLogsForTag(tag).count { it.type == Log.ERROR }

        AppLogPlugin().init(app)
        assertEquals(1, errors())

        // The package shadow hands out the mutable ApplicationInfo the app reads, so putting the
        // id into its meta-data affects the next init.
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        info.metaData = (info.metaData ?: Bundle()).apply { putString(DecryptStringKt.decodeString(byteArrayOf(), 99), "164362") }
        AppLogPlugin().init(app)
        assertEquals(1, errors())
    }
}
