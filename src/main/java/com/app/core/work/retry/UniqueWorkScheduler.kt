/*
 * Schedules one-time WorkManager jobs for RetryWorker subclasses as unique work, cancels them, and
 * keeps a timestamped success flag per worker. enqueue and cancelWork both use the worker's class
 * name as the unique work name, so cancelWork reaches whatever enqueue registered for that class.
 * saveState writes under that same class-name key, which loadState(workerClass) reads back.
 */
package com.app.core.work.retry

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.util.codec.text.decodeString
import app.base.common.utils.AppContextHolder
import app.base.common.utils.JsonHelper
import app.core.ads.runtime.logging.LogManager
import app.common.core.util.prefs.KeyValueStore as SharedStore
import app.client.core.data.background.worker.TimedResult
import com.google.gson.Gson
import com.lorrinor.nativecodec.NativeStringDecoder
import java.util.concurrent.TimeUnit

object UniqueWorkScheduler {
    private val gsonLazy: Gson by lazy { Gson() }
    private val TAG_KEY = NativeStringDecoder.decodeString(byteArrayOf(), 56)
    @JvmField
    val DEFAULT_TAG = decodeString(byteArrayOf(), 180)

    /**
     * Static getter that returns this same object.
     */
    @JvmStatic
    val instance: UniqueWorkScheduler
        get() = this

    private fun getGson(): Gson {
        return gsonLazy
    }

    /**
     * Parse failures are not caught here, unlike loadState, so malformed JSON throws to the
     * caller.
     */
    fun parsePolicy(json: String): PolicyState? = getGson().fromJson(json, PolicyState::class.java)

    // Unique work is keyed by the worker's class name, which is also passed to the worker as input.
    fun enqueue(
        workerClass: Class<out RetryWorker>,
        delayMillis: Long = 0L,
        policy: ExistingWorkPolicy = ExistingWorkPolicy.REPLACE,
        configure: (Constraints.Builder.() -> Unit)? = null
    ) {
        val wah = Constraints.Builder()
        // When configure is null, the request is built with the builder's default constraints.
        configure?.invoke(wah)
        val gah = wah.build()

        val uniqueName = workerClass.name

        LogManager.instance
            .withTag(decodeString(byteArrayOf(), 219))
            .error(
                decodeString(byteArrayOf(), 149),
                NativeStringDecoder.decodeString(byteArrayOf(), 49) + uniqueName + decodeString(byteArrayOf(), 100) + delayMillis
            )

        // The input carries the same class name used as the unique work name.
        val input = Data.Builder()
            .putString(
                decodeString(byteArrayOf(), 65),
                uniqueName
            )
            .build()

        val request = OneTimeWorkRequest.Builder(workerClass)
            .setConstraints(gah)
            .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            .setInputData(input)
            .build()

        WorkManager.getInstance(AppContextHolder.instance.context)
            .enqueueUniqueWork(uniqueName, policy, request)
    }

    fun cancelWork(workerClass: Class<out RetryWorker>) {
        val uniqueName = workerClass.name
        LogManager.instance
            .withTag(NativeStringDecoder.decodeString(byteArrayOf(), 237))
            .error(decodeString(byteArrayOf(), 102), decodeString(byteArrayOf(), 204) + uniqueName)
        WorkManager.getInstance(AppContextHolder.instance.context).cancelUniqueWork(uniqueName)
    }

    fun loadState(key: String): TimedResult? {
        // Any exception, whether from reading the store or from parsing, yields null.
        return try {
            val json = SharedStore.instance().getString(key, "")
            JsonHelper.instance.fromJsonClass(json, TimedResult::class.java)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Reads the key that saveState writes for this class.
     */
    fun loadState(workerClass: Class<out RetryWorker>): TimedResult? {
        return try {
            val json = SharedStore.instance().getString(workerClass.name, "")
            JsonHelper.instance.fromJsonClass(json, TimedResult::class.java)
        } catch (_: Exception) {
            null
        }
    }

    fun saveState(workerClass: Class<out RetryWorker>, success: Boolean) {
        // The timestamp is the wall-clock time of this call in epoch milliseconds.
        val event = TimedResult(System.currentTimeMillis(), success)
        SharedStore.instance().putSerializable(workerClass.name, event)
    }
}
