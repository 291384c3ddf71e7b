/*
 * Asks the launcher to pin a home-screen widget and tells registered listeners what happened. One
 * shared instance comes from getInstance. start must run first to store the application context
 * and start ForegroundService; getAppContext fails before that. requestPinWithIntent stops if the
 * widget is already placed, and on API 26 and up hands AppWidgetManager the provider's RemoteViews
 * plus an optional callback PendingIntent. Broadcaster fans each event out to the listeners and
 * logs it. nextRequestCode is a counter shared with widget providers, so each PendingIntent gets
 * its own request code.
 */
package app.binding.root.mapper

import android.app.Application
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.widget.provider.BaseWidgetProvider
import com.app.core.service.ForegroundService
import app.log2.Logger2 as AdLog
import app.util.codec.string.cipher.decryptString
import com.lorrinor.nativecodec.NativeStringDecoder
import java.util.concurrent.atomic.AtomicBoolean

/**
 * WidgetPinManager - Pin Widget API 封装
 */
class WidgetPinManager {

    private var appContext: Context? = null
    /**
     * compareAndSet lets exactly one caller win, so a second start only logs and returns, even
     * across threads.
     */
    private val started = AtomicBoolean(false)
    /**
     * Next PendingIntent request code: the first one handed out is 10086, then 10087, and so on.
     */
    private var requestCode = 10086
    private val listeners = mutableListOf<PinStatusListener>()

    fun getAppContext(): Context {
        // Throws NullPointerException until start has stored the context.
        return appContext!!
    }

    interface PinStatusListener {
        fun onSuccess(appWidgetName: String)
        fun onError(errorMessage: String)
        fun onWarning(warningMessage: String)
        fun onMessage(message: String)
    }

    /**
     * Each event goes to every listener in registration order, then to the log; with no listeners
     * only the log entry remains.
     */
    open inner class Broadcaster : PinStatusListener {
        override fun onSuccess(appWidgetName: String) {
            listeners.forEach {
                it.onSuccess(appWidgetName)
            }
            AdLog.logWarning(
                NativeStringDecoder.decode(byteArrayOf(), 172),
                decryptString(byteArrayOf(), 244) + appWidgetName + "]"
            )
        }

        override fun onError(errorMessage: String) {
            listeners.forEach {
                it.onError(errorMessage)
            }
            AdLog.logWarning(
                decryptString(byteArrayOf(), 87),
                NativeStringDecoder.decode(byteArrayOf(), 4) + errorMessage + "]"
            )
        }

        override fun onWarning(warningMessage: String) {
            listeners.forEach {
                it.onWarning(warningMessage)
            }
            AdLog.logWarning(
                decryptString(byteArrayOf(), 206),
                decryptString(byteArrayOf(), 75) + warningMessage + "]"
            )
        }

        override fun onMessage(message: String) {
            listeners.forEach {
                it.onMessage(message)
            }
            AdLog.logWarning(
                NativeStringDecoder.decode(byteArrayOf(), 87),
                decryptString(byteArrayOf(), 204) + message + "]"
            )
        }
    }

    val broadcaster: Broadcaster = Broadcaster()

    fun requestPin(context: Context, widgetProvider: BaseWidgetProvider): Boolean {
        // No intent means no success-callback PendingIntent.
        return requestPinWithIntent(context, widgetProvider, null)
    }

    fun requestPinWithIntent(
        context: Context,
        widgetProvider: BaseWidgetProvider,
        intent: Intent?
    ): Boolean {
        val result = runCatching {
            // Any placed instance of this provider's class stops the request: listeners get
            // onMessage with the provider's label and the method returns false.
            val appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
                ComponentName(context, widgetProvider::class.java)
            )
            if (appWidgetIds.isNotEmpty()) {
                listeners.forEach {
                    it.onMessage(widgetProvider.label)
                }

                AdLog.logError(
                    decryptString(byteArrayOf(), 152),
                    NativeStringDecoder.decode(byteArrayOf(), 152)
                )
                return false
            }

            // Pinning needs API 26 (O); older devices get false without a request being made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // When the launcher cannot pin, the result is false and listeners are not told.
                if (!appWidgetManager.isRequestPinAppWidgetSupported) {
                    AdLog.logError(
                        decryptString(byteArrayOf(), 119),
                        decryptString(byteArrayOf(), 102)
                    )
                    return false
                }
                val extras = Bundle().apply {
                    putParcelable(
                        NativeStringDecoder.decode(byteArrayOf(), 254),
                        widgetProvider.getRemoteViews(context)
                    )
                }
                context.packageManager
                // The callback only exists when the caller passed an intent
                val successCallback = if (intent != null) {
                    // FLAG_IMMUTABLE prevents the sender from filling in the intent, and
                    // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent. A fresh
                    // request code keeps each callback separate.
                    PendingIntent.getActivity(
                        context,
                        nextRequestCode(),
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                } else {
                    null
                }
                val result = appWidgetManager.requestPinAppWidget(
                    ComponentName(context, widgetProvider::class.java),
                    extras,
                    successCallback
                )
                // The platform's boolean goes only to the log. The method returns true once the
                // request is made, whatever that boolean is.
                AdLog.logWarning(
                    decryptString(byteArrayOf(), 209),
                    decryptString(byteArrayOf(), 120) + result
                )
                return true
            }
            return false
        }

        result.onFailure { throwable ->
            AdLog.logError(
                decryptString(byteArrayOf(), 5),
                NativeStringDecoder.decode(byteArrayOf(), 63) + throwable.message + "]"
            )
        }

        // Reached only after the block threw, because runCatching's lambda is inline and every
        // path inside it returns from this method.
        return false
    }

    fun nextRequestCode(): Int {
        // Post-increment: returns the current value, then advances it.
        return requestCode++
    }

    fun start(context: Context) {
        if (!started.compareAndSet(false, true)) {
            AdLog.logInfo(
                decryptString(byteArrayOf(), 227),
                decryptString(byteArrayOf(), 63)
            )
            return
        }

        // Stores the application-level context instead of the passed one, so an Activity given
        // here is not held.
        appContext = if (context is Application) {
            context
        } else {
            context.applicationContext
        }

        // Starts the service with the caller's context, and only on the first call.
        ForegroundService.startService(context)
    }

    fun addListener(listener: PinStatusListener) {
        // Duplicates are allowed: a listener added twice gets every event twice, and
        // removeListener drops one copy.
        listeners.add(listener)
    }

    fun removeListener(listener: PinStatusListener) {
        listeners.remove(listener)
    }

    companion object {
        private val tag = NativeStringDecoder.decode(byteArrayOf(), 32)
        /**
         * Created eagerly with the companion, so getInstance always returns this one object.
         */
        private val instance = WidgetPinManager()

        @JvmStatic
        fun getInstance(): WidgetPinManager {
            return instance
        }
    }
}
