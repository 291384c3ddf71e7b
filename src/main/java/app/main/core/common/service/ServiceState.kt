/*
 * Both getters read live values: the tracker's foreground LiveData, and a label built as
 * manufacturer, a space, then model.
 */
package app.main.core.common.service

import android.os.Build
import androidx.lifecycle.LiveData
import app.config.autosize.ActivityTracker

/** The app's run state: whether it is in the foreground (the activity tracker's), and the device it runs on. */
object ServiceState {
    @JvmStatic
    fun getRunState(): LiveData<Boolean> = ActivityTracker.instance.foreground

    @JvmStatic
    fun getDeviceLabel(): String = Build.MANUFACTURER + " " + Build.MODEL
}
