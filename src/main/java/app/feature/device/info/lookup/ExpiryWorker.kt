/*
 * Posts the result of AdEvent.checkExpired through postValue, which may be called from a
 * background thread, and then reports success. hasRetriesLeft is false, so no retry follows.
 */
package app.feature.device.info.lookup

import android.content.Context
import androidx.work.WorkerParameters
import com.app.core.work.retry.RetryWorker

/** Runs once the session window has passed and posts whether the session has expired. */
class ExpiryWorker(
    context: Context,
    parameters: WorkerParameters
) : RetryWorker(context, parameters) {

    override suspend fun performWork(): Boolean {
        AdEvent.sharedActive.postValue(AdEvent.checkExpired())
        return true
    }

    override fun hasRetriesLeft() = false
}
