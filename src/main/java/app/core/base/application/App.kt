/*
 * Both properties read through on every access, to AppHolder's application and to
 * ActivityTracker's shared foreground LiveData, so nothing is cached here.
 */
package app.core.base.application

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.binding.base.holder.AppHolder
import app.databinding.core.ActivityTracker

/** The program's application: its context and whether a screen of it is in the foreground. */
object App {
    val appContext: Context
        get() = AppHolder.application

    val foregroundState: MutableLiveData<Boolean>
        get() = ActivityTracker.foregroundState
}
