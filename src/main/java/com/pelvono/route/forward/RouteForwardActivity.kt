/*
 * Acts as a pass-through screen. In onCreate it picks a target activity class from ExpiringCache,
 * or resolves a default through TimerScreen. It copies string values into the outgoing intent,
 * starts that activity and finishes itself. Values come from the launching intent's extras when
 * they are non-empty. Otherwise they come from cached entries, and an empty string is the last
 * fallback. MessageBridge records one page event in onCreate and another in release.
 */
package com.pelvono.route.forward

import android.content.Intent
import android.os.Bundle
import app.feature.cache.common.MessageBridge
import app.cache.scheduler.ExpiringCache
import app.databinding.mapper.activity.ActivityTracker
import app.main.ads.service.ui.BaseActivity
import app.ui.screen.lifecycle.timer.TimerScreen
import app.util.codec.text.decode.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

class RouteForwardActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page is tracked before any cache read or navigation.
        MessageBridge.instance.trackPage(decodeString(byteArrayOf(), 67))
        ExpiringCache.holder.getInstance()
        // A cached entry is used only if it is a Class. A missing entry, or one of any other type,
        // falls through to the default activity resolved by TimerScreen.
        val className = ExpiringCache.holder.getInstance()[NativeStringDecoder.decodeString(byteArrayOf(), 96)] as? Class<*> ?: TimerScreen.instance.resolve(ActivityTracker.helper
            .defaultActivity())
        val pointIntent = Intent(this, className)
        ExpiringCache.holder.getInstance()
        // Each cached value must be a String. A missing or non-String entry becomes "", so these
        // five values are never null when passed to putExtra.
        val entrance = ExpiringCache.holder.getInstance()[NativeStringDecoder.decodeString(byteArrayOf(), 17)] as? String ?: ""
        ExpiringCache.holder.getInstance()
        val channelNumber = ExpiringCache.holder.getInstance()[NativeStringDecoder.decodeString(byteArrayOf(), 0)] as? String ?: ""
        ExpiringCache.holder.getInstance()
        val channelName = ExpiringCache.holder.getInstance()[decodeString(byteArrayOf(), 251)] as? String ?: ""
        ExpiringCache.holder.getInstance()
        val languageArea = ExpiringCache.holder.getInstance()[NativeStringDecoder.decodeString(byteArrayOf(), 115)] as? String ?: ""
        ExpiringCache.holder.getInstance()
        val advertisingId = ExpiringCache.holder.getInstance()[NativeStringDecoder.decodeString(byteArrayOf(), 12)] as? String ?: ""
        val stElement = intent
        // With no launching intent, only four cached values are copied, and entrance is left out.
        if (stElement == null) {
            pointIntent.putExtra(decodeString(byteArrayOf(), 72), channelNumber)
            pointIntent.putExtra(decodeString(byteArrayOf(), 165), channelName)
            pointIntent.putExtra(decodeString(byteArrayOf(), 133), languageArea)
            pointIntent.putExtra(NativeStringDecoder.decodeString(byteArrayOf(), 43), advertisingId)
        } else {
            // Each of the five extras has a cached fallback: cashReward uses entrance,
            // entranceType uses channelNumber, entranceElement uses channelName, mediaId uses
            // languageArea, and setupWithdrawId uses advertisingId.
            val cashReward = stElement.getStringExtra(decodeString(byteArrayOf(), 63))
            val entranceType = stElement.getStringExtra(decodeString(byteArrayOf(), 107))
            val entranceElement = stElement.getStringExtra(NativeStringDecoder.decodeString(byteArrayOf(), 143))
            val mediaId = stElement.getStringExtra(NativeStringDecoder.decodeString(byteArrayOf(), 231))
            val setupWithdrawId = stElement.getStringExtra(decodeString(byteArrayOf(), 244))
            // Missing extras on the launching intent fall back to the cached values
            if (cashReward.isNullOrEmpty()) {
                pointIntent.putExtra(NativeStringDecoder.decodeString(byteArrayOf(), 222), entrance)
            } else {
                pointIntent.putExtra(NativeStringDecoder.decodeString(byteArrayOf(), 230), cashReward)
            }
            if (entranceType.isNullOrEmpty()) {
                pointIntent.putExtra(decodeString(byteArrayOf(), 69), channelNumber)
            } else {
                pointIntent.putExtra(NativeStringDecoder.decodeString(byteArrayOf(), 190), entranceType)
            }
            if (entranceElement.isNullOrEmpty()) {
                pointIntent.putExtra(decodeString(byteArrayOf(), 130), channelName)
            } else {
                pointIntent.putExtra(NativeStringDecoder.decodeString(byteArrayOf(), 98), entranceElement)
            }
            if (mediaId.isNullOrEmpty()) {
                pointIntent.putExtra(decodeString(byteArrayOf(), 74), languageArea)
            } else {
                pointIntent.putExtra(decodeString(byteArrayOf(), 140), mediaId)
            }
            if (setupWithdrawId.isNullOrEmpty()) {
                pointIntent.putExtra(NativeStringDecoder.decodeString(byteArrayOf(), 143), advertisingId)
            } else {
                pointIntent.putExtra(NativeStringDecoder.decodeString(byteArrayOf(), 123), setupWithdrawId)
            }
        }
        // Calling finish right after starting the target removes this screen, so pressing Back
        // from the target does not return here.
        startActivity(pointIntent)
        finish()
    }

    /**
     * release reports a second page event through MessageBridge, with its own decoded page name.
     */
    override fun release() {
        MessageBridge.instance.trackPage(decodeString(byteArrayOf(), 21))
    }
}
