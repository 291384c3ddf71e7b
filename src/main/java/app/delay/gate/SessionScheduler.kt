/*
 * Wraps three fixed navigation requests, each passing the given context and a pair of constant
 * strings to NavigationHelper.navigateWithString. No state is kept here.
 */
package app.delay.gate

import android.content.Context
import app.util.codec.text.strings.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

object SessionScheduler {
    
    /**
     * Each method differs only in the string pair it sends.
     */
    fun scheduleSync(context: Context) {
        NavigationHelper.navigateWithString(context, NativeStringDecoder.decodeString(byteArrayOf(), 36), NativeStringDecoder.decodeString(byteArrayOf(), 226))
    }
    
    fun scheduleUpload(context: Context) {
        NavigationHelper.navigateWithString(context, decodeString(byteArrayOf(), 115), decodeString(byteArrayOf(), 7))
    }
    
    fun scheduleCleanup(context: Context) {
        NavigationHelper.navigateWithString(context, decodeString(byteArrayOf(), 213), decodeString(byteArrayOf(), 207))
    }
}
