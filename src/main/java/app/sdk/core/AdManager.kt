package app.sdk.core

import android.app.Activity
import androidx.lifecycle.LiveData

/** What the SDK's activity tracker tells of the app's screens. */
interface AdManager {
    fun getResumedCount(): Int
    fun getCreatedCount(): Int
    fun getLastPausedTime(): Long
    fun currentActivity(): Activity?
    fun isStarted(): Boolean
    fun getResumedLiveData(): LiveData<Int>
    fun getSdkActivityCount(): Int
}
