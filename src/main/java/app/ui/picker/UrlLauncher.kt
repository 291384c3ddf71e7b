/*
 * Starts a view intent for a URL and reports through the callback whether an activity took it.
 */
package app.ui.picker

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.core.feature.Logger2.data.ResultTypes.LinkLaunchResult.ResultCode
import app.support.common.callback.ResultCallback

/** Opens a link in the screen that handles it, without checking the link first. */
class UrlLauncher private constructor() {

    /**
     * Only ActivityNotFoundException is caught, so any other exception from startActivity reaches
     * the caller and the callback is never told.
     */
    fun openUrlUnchecked(activity: Activity, url: String, callback: ResultCallback<ResultCode>) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            // Sent only after startActivity returned without throwing.
            callback.accept(ResultCode.CODE_THREE)
        } catch (e: ActivityNotFoundException) {
            // Sent when no installed activity handles the view intent for this URI.
            callback.accept(ResultCode.CODE_FOUR)
        }
    }

    companion object {
        @JvmStatic
        val instance = UrlLauncher()
    }
}
