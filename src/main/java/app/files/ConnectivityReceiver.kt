package app.files

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.log2.Logger2.getTaggedLogger
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

object ConnectivityReceiver {

    private val logger = getTaggedLogger(NativeStringDecoder.decode(byteArrayOf(), 73))

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val status = intent.getIntExtra(decodeString(byteArrayOf(), 53), -1)
            // A missing status extra yields -1, which falls to the else branch; only status 2 or 5
            // take the connected path, and any other value clears isConnected.
            if (status == 2 || status == 5) {
                val plugged = intent.getIntExtra(decodeString(byteArrayOf(), 65), -1)
                // Only plugged value 2 counts as usb; value 1 sets ac, which is only logged, so
                // plugged 1 with status 2 still leaves isConnected false.
                val usb = plugged == 2
                val ac = plugged == 1
                logger.infoText(
                    decodeString(byteArrayOf(), 110),
                    NativeStringDecoder.decode(byteArrayOf(), 161) + usb + NativeStringDecoder.decode(byteArrayOf(), 30) + ac
                )
                isConnected = usb
            } else {
                logger.infoText(decodeString(byteArrayOf(), 218), decodeString(byteArrayOf(), 246))
                isConnected = false
            }
        }
    }

    /**
     * Volatile so that other threads reading the flag see the latest value written by onReceive.
     */
    @Volatile
    var isConnected = false
        /**
         * Only the receiver writes the flag.
         */
        private set

    fun register(context: Context) {
        val filter = IntentFilter(decodeString(byteArrayOf(), 199))
        try {
            // Any Throwable from registration is caught and ignored, so register returns normally
            // and isConnected keeps its current value.
            context.registerReceiver(receiver, filter)
        } catch (_: Throwable) {
        }
    }
}
