/*
 * Requests a wallpaper, then watches the live-wallpaper status with the activity as lifecycle
 * owner. Every non-null status is copied into data and followed by an activation request.
 */
package app.flow.state

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.databinding3.WallpaperStatus

class TrialHelperObserver (
    private val activity: FragmentActivity,
    private val data: MutableLiveData<Boolean>
) {
    fun run() {
        WallpaperStatus.requestWallpaper(activity)
        WallpaperStatus.getLiveWallpaperSetLiveData().observe(activity, Observer { isSet ->
            onTrialChanged(data, activity, isSet)
        })
    }

    companion object {
        private fun onTrialChanged(
            data: MutableLiveData<Boolean>,
            activity: FragmentActivity,
            isSet: Boolean?
        ) {
            // A null status is ignored, so data keeps its last value.
            if (isSet != null) {
                data.value = isSet
                WallpaperStatus.activateWallpaper(activity)
            }
        }
    }
}
