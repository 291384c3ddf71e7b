package app.module.common.service.data

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.log2.Logger2 as AdLog
import app.support.common.callback.ResultCallback
import app.util.codec.text.StringCodec

/**
 * Intent handler interface for processing intents and actions
 */
interface IntentHandler {


    /**
     * Whether this handler should skip processing
     */
     fun shouldSkip(): Boolean {
        return false
    }
    
    /**
     * Request access for intent handling; access is granted by default
     */
     fun requestAccess(context: Context, callback: ResultCallback<Boolean>) {
        callback.accept(true)
    }
    
    /**
     * Get the target activity class for handling
     */
    fun getTargetActivity(): Class<*>?
    
    /**
     * Handle incoming intent
     * @return Result code for the operation
     */
    fun handleIntent(context: Context, intent: Intent?): Int
    
    /**
     * Handle intent action
     * @return Result code for the operation
     */
    fun handleAction(context: Context, intent: Intent?): Int

    /**
     * Default implementation of IntentHandler
     */
    open class DefaultIntentHandler : IntentHandler {

        override fun getTargetActivity(): Class<Activity?>? = null

        override fun handleIntent(context: Context, intent: Intent?): Int {
            AdLog.log(StringCodec.decodeString(byteArrayOf(), 179))
            return -1
        }

        override fun handleAction(context: Context, intent: Intent?): Int {
            AdLog.log(StringCodec.decodeString(byteArrayOf(), 45))
            return -1
        }
    }
}
