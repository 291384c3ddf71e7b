/*
 * Pumps the main looper while polling a condition, and registers fake installed packages, for
 * tests that wait on background results or need other apps present.
 */
package com.dlsj.phonehelper

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds or [timeoutMs] has passed: background work hands its results over there. */
fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    // The condition is checked before the first sleep, so one that already holds returns at once.
    // On timeout the function returns quietly, so callers must assert the condition again
    // themselves.
    while (!done() && System.currentTimeMillis() < deadline) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Installs a package [name] first installed at [installed] (ms) in the test's package manager. */
fun installApp(app: Application, name: String, installed: Long) {
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = name
        firstInstallTime = installed
        applicationInfo = ApplicationInfo().apply { packageName = name; sourceDir = "/nowhere/$name.apk" }
    })
}
