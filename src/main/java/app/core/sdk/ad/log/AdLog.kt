/*
 * Builds the log tag by joining the holder's name and the given tag with a slash.
 */
package app.core.sdk.ad.log

import android.util.Log
import app.sdk.ads.Logger2.display.holder.ValueHolder

/** Logs [message] at info level on this channel, under [tag]. */
fun ValueHolder.i(tag: String, message: String) {
    Log.i("$name/$tag", message)
}
