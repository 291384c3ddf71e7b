/*
 * Checks that FileOpener hands a downloaded file to the installer as a VIEW intent whose content
 * URI is served by AppFileProvider, and that reading through that URI gives back the file's bytes.
 */
package com.belderex.util

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.assets.crypt.FileOpener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppFileProviderTest {

    @Test
    fun aDownloadedApkGoesToTheInstallerThroughTheAppsFileProvider() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The file is placed where the expected URI has it: ad_download/game.apk under filesDir.
        val apk = File(app.filesDir, "ad_download/game.apk").apply { parentFile!!.mkdirs(); writeText("apk") }

        // FileProvider keeps each authority's roots for the process; each test has its own data folder.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
        FileOpener.openFile(app, apk)

        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("content://com.dlsj.phonehelper.adfiles/ad_download/game.apk", install.data.toString())
        // Resolving the authority through the package manager proves that the manifest registers
        // AppFileProvider for it, not only that the URI text looks right.
        val provider = app.packageManager.resolveContentProvider(install.data!!.authority!!, 0)!!
        assertEquals(AppFileProvider::class.java.name, provider.name)
        assertEquals("apk", app.contentResolver.openInputStream(install.data!!)!!.bufferedReader().readText())
    }
}
