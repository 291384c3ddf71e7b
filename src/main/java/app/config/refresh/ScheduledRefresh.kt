/*
 * onReceive ignores the intent's contents and calls RemoteConfigRefresher.refresh on the
 * receiver's thread.
 */
package app.config.refresh

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** The alarm the config refresh sets for when its interval runs out: it refreshes again. */
class ScheduledRefresh : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        RemoteConfigRefresher.refresh()
    }
}
