/*
 * Sends analytics events through MessageBridge, either by name alone with send or with an ArrayMap
 * of string parameters through sendWithParams. Most methods send unconditionally, while
 * reportPairIfAllowed, reportEventWithData and reportPairWithLimit first pass their event name to
 * shouldReport. shouldReport uses DailyCounter with the event name as its key, so each of those
 * three events goes out at most DailyCounter.LIMIT times per day. The object keeps no counting
 * state of its own, because the counts live in DailyCounter's preferences.
 */
package app.core.event.tracking.report

import android.content.Context
import androidx.collection.ArrayMap
import app.base.common.utils.ProcessNameHolder
import app.feature.cache.common.MessageBridge
import app.base.common.utils.AppContextHolder
import app.util.codec.text.decoder.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

object EventReporter {

    val TAG = NativeStringDecoder.decodeString(byteArrayOf(), 210)

    private fun getContext(): Context {
        return AppContextHolder.getApplication()
    }

    fun reportAppOpen() {
        MessageBridge.send(NativeStringDecoder.decodeString(byteArrayOf(), 45))
    }

    fun reportAppClose() {
        MessageBridge.send(decodeString(byteArrayOf(), 94))
    }

    /**
     * When shouldReport refuses, the method returns before building any map, so nothing is sent
     * and the stored count is left unchanged.
     */
    fun reportPairIfAllowed(firstValue: String, secondValue: String) {
        val event = decodeString(byteArrayOf(), 88)
        if (!shouldReport(event)) return

        // Builds a new map on each call, so parameters from one report never carry over into the
        // next.
        val map = ArrayMap<String, String>()
        map[NativeStringDecoder.decodeString(byteArrayOf(), 23)] = firstValue
        map[NativeStringDecoder.decodeString(byteArrayOf(), 156)] = secondValue
        MessageBridge.sendWithParams(event, map)
    }

    fun reportSessionStart() {
        MessageBridge.send(NativeStringDecoder.decodeString(byteArrayOf(), 198))
    }

    fun reportSessionEnd() {
        MessageBridge.send(NativeStringDecoder.decodeString(byteArrayOf(), 77))
    }

    fun reportPurchase() {
        MessageBridge.send(decodeString(byteArrayOf(), 15))
    }

    fun reportLogin() {
        MessageBridge.send(NativeStringDecoder.decodeString(byteArrayOf(), 52))
    }

    fun reportSignup() {
        MessageBridge.send(NativeStringDecoder.decodeString(byteArrayOf(), 174))
    }

    /**
     * Sends the caller's event name as given, with no daily limit.
     */
    fun report(event: String) {
        MessageBridge.send(event)
    }

    fun reportPageView() {
        MessageBridge.send(NativeStringDecoder.decodeString(byteArrayOf(), 178))
    }

    /**
     * This method does not check shouldReport, so errors are sent every time with the value under
     * a single key.
     */
    fun reportError(value: String) {
        val event = decodeString(byteArrayOf(), 115)
        val map = ArrayMap<String, String>()
        NativeStringDecoder.decodeString(byteArrayOf(), 72).also { map[it] = value }
        MessageBridge.sendWithParams(event, map)
        map.clear()
    }

    /**
     * Follows the same limited pattern as reportPairIfAllowed, but with its own event name, so it
     * has a separate daily quota.
     */
    fun reportEventWithData(firstValue: String, secondValue: String) {
        val event = NativeStringDecoder.decodeString(byteArrayOf(), 78)
        if (!shouldReport(event)) return

        val map = ArrayMap<String, String>()
        decodeString(byteArrayOf(), 225).also { map[it] = firstValue }
        decodeString(byteArrayOf(), 50).also { map[it] = secondValue }

        MessageBridge.sendWithParams(event, map)
    }

    fun reportShare() {
        MessageBridge.send(NativeStringDecoder.decodeString(byteArrayOf(), 154))
    }

    /**
     * The event name is the DailyCounter key, so any other code that counts under the same name
     * shares this quota.
     */
    fun reportPairWithLimit(firstValue: String, secondValue: String) {
        val event = decodeString(byteArrayOf(), 182)
        if (!shouldReport(event)) return

        val map = ArrayMap<String, String>()
        decodeString(byteArrayOf(), 124).also { map[it] = firstValue }
        decodeString(byteArrayOf(), 241).also { map[it] = secondValue }

        MessageBridge.sendWithParams(event, map)
    }

    fun reportSearch() {
        MessageBridge.send(NativeStringDecoder.decodeString(byteArrayOf(), 221))
    }

    /**
     * Sends a fixed key and value that take no caller input and have no limit.
     */
    fun reportCustom() {
        val event = decodeString(byteArrayOf(), 227)
        val map = ArrayMap<String, String>()
        NativeStringDecoder.decodeString(byteArrayOf(), 32).also { map[it] = NativeStringDecoder.decodeString(byteArrayOf(), 115) }
        MessageBridge.sendWithParams(event, map)
    }

    /**
     * Sends a single-entry map with a constant key and value on every call.
     */
    fun reportDownload() {
        val map = ArrayMap<String, String>()
        map[decodeString(byteArrayOf(), 217)] =
            NativeStringDecoder.decodeString(byteArrayOf(), 154)
        MessageBridge.sendWithParams(decodeString(byteArrayOf(), 57), map)
    }

    // Lets an event through at most DailyCounter.LIMIT times a day and counts each pass.
    fun shouldReport(eventName: String): Boolean {
        // The count is read before the check and only increased after it passes, so it stops at
        // LIMIT instead of growing; for example, a read of 9 passes, saves 10 and returns true,
        // and the next call reads 10 and returns false without saving.
        val readCount = DailyCounter.readCount(eventName)
        // Logs the event name and the current count before the decision, including for calls that
        // are then refused.
        ProcessNameHolder.info(
            decodeString(byteArrayOf(), 45),
            NativeStringDecoder.decodeString(byteArrayOf(), 156) + eventName + NativeStringDecoder.decodeString(
                byteArrayOf(),
                204
            ) + readCount
        )

        if (!DailyCounter.isUnderLimit(readCount)) {
            return false
        }

        // Saving also stamps today's date, so the first call on a new day reads 0 because of the
        // stale date and stores 1.
        DailyCounter.saveCount(eventName, readCount + 1)
        return true
    }

    /**
     * Like reportDownload, sends one constant key and value with no daily limit.
     */
    fun reportInstall() {
        val map = ArrayMap<String, String>()
        NativeStringDecoder.decodeString(byteArrayOf(), 20).also { map[it] = NativeStringDecoder.decodeString(byteArrayOf(), 61) }
        MessageBridge.sendWithParams(NativeStringDecoder.decodeString(byteArrayOf(), 234), map)
    }

    fun reportCrash() {
        MessageBridge.send(NativeStringDecoder.decodeString(byteArrayOf(), 194))
    }

    fun reportUpdate() {
        MessageBridge.send(decodeString(byteArrayOf(), 138))
    }
}
