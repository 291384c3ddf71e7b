// Stand-in for the SDK's PeriodicWorker job, whose work is not in the tree: it runs and ends without a retry.
package app.sdk.core.tasks.work

import android.content.Context
import androidx.work.WorkerParameters
import com.app.core.work.retry.RetryWorker

class PeriodicWorker(context: Context, params: WorkerParameters) : RetryWorker(context, params) {
    override suspend fun performWork(): Boolean = true

    override fun hasRetriesLeft(): Boolean = false
}
