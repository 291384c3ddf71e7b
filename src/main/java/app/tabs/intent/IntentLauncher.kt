/*
 * Starts an activity for an intent whose URI is a decoded prefix followed by the caller's data.
 */
package app.tabs.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

object IntentLauncher {

    fun launchIntent(context: Context, data: String, action: String) {
        // An empty action returns without building or launching anything.
        if (action.isEmpty()) {
            return
        }

        val intent = Intent()
        intent.action = action
        // The data is appended to the prefix as given, without any encoding.
        intent.data = Uri.parse(decodeString(byteArrayOf(), 152) + data)
        // Launches only when some activity resolves the intent, so a call with no matching handler
        // does nothing.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    fun launchWithPresetAction(context: Context, data: String) {
        launchIntent(context, data, NativeStringDecoder.decodeString(byteArrayOf(), 115))
    }
}
