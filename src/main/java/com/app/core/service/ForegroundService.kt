/*
 * Keeps the app running as a foreground service. The companion's startService launches it, and
 * whichever of onCreate or onStartCommand runs first calls startForeground with the notification
 * built by ForegroundNotification. The started AtomicBoolean is flipped with compareAndSet, so
 * that notification is posted at most once per service instance even though both callbacks try.
 * Launch and posting failures are caught and only logged.
 */
package com.app.core.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import app.util.codec.StringDecoder
import app.core.starter.main.notify.ForegroundNotification
import app.log2.Logger2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Foreground service that posts its notification the first time it is created or started.
 */
class ForegroundService : Service() {

    private val notificationHelper = ForegroundNotification()
    private val started = AtomicBoolean(false)

    companion object {
        // This is a getter, so getTaggedLogger is called again on every access instead of being
        // stored once.
        private val helper get() = Logger2.getTaggedLogger(
            StringDecoder.decode(byteArrayOf(), 176)
        )

        /**
         * Start the foreground service on a best-effort basis. On Android 8.0+
         * this uses startForegroundService; on pre-O it falls back to startService.
         */
        @JvmStatic
        fun startService(context: Context) {
            try {
                val intent = Intent(context, ForegroundService::class.java)
                // startForegroundService exists only from API 26 (O), and a service started that
                // way must call startForeground soon after, which onCreate handles.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            } catch (e: Exception) {
                helper.verboseMessage(StringDecoder.decode(byteArrayOf(), 75))
                helper.debugMessage(StringDecoder.decode(byteArrayOf(), 106))
            }
        }
    }

    private fun startForegroundNotification() {
        try {
            startForeground(33841, notificationHelper.showNotification())
        } catch (e: Exception) {
            helper.debugMessage(StringDecoder.decode(byteArrayOf(), 154))
        }
    }

    override fun onCreate() {
        super.onCreate()
        helper.verboseMessage(StringDecoder.decode(byteArrayOf(), 30))
        if (started.compareAndSet(false, true)) {
            startForegroundNotification()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the notification posted by startForegroundNotification.
        stopForeground(true)
        stopSelf()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        helper.verboseMessage(StringDecoder.decode(byteArrayOf(), 152))
        if (started.compareAndSet(false, true)) {
            startForegroundNotification()
        }
        // The start mode is left to the superclass default rather than chosen here.
        return super.onStartCommand(intent, flags, startId)
    }
}
