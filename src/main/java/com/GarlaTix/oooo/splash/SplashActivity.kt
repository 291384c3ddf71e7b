/*
 * Shows a splash animation in two stages and then opens the next screen. onCreate reads a duration
 * from the launch session and starts a looping Lottie animation. When the loop ends, its listener
 * swaps in a second animation that plays once. That animation's end listener builds an intent to a
 * configured or resolved activity, copying extras from the launch intent. release stops playback
 * and detaches listeners, so no pending end event can advance the chain.
 */
package com.GarlaTix.oooo.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import app.databinding.mapper.activity.ActivityTracker
import app.core.ui.base.LaunchConfigManager
import app.main.ads.service.ui.BaseActivity
import app.main.screen.tracking.params.IntentParamsTracker
import app.core.ui.navigation.resolver.ActivityClassResolver
import app.util.codec.DecryptStringKt
import com.airbnb.lottie.LottieAnimationView
import com.lorrinor.nativecodec.NativeStringDecoder
import com.dlsj.phonehelper.R

class SplashActivity : BaseActivity() {

    companion object {
        /**
         * Assumed length of one loop of the first animation, used to turn seconds into a repeat
         * count.
         */
        private const val STEP_DURATION_MS = 450
    }

    private lateinit var animationView: LottieAnimationView


    private fun playOnceThenNavigate(view: LottieAnimationView) {
        // A repeat count of zero plays this animation exactly once before its end listener fires.
        view.setAnimation(NativeStringDecoder.decodeString(byteArrayOf(), 34))
        view.repeatCount = 0
        view.playAnimation()
        view.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Removing listeners first keeps any later end event on this shared view from
                // navigating a second time.
                view.removeAllAnimatorListeners()
                val dest = this@SplashActivity
                val destIntent = dest.intent
                IntentParamsTracker.trackIntentExtras(destIntent)
                val config = LaunchConfigManager.peekInstance().config
                // Fall back to a resolved activity when no target class is configured.
                val target = config?.targetClass
                    ?: ActivityClassResolver.resolveClass(ActivityTracker.activityStack)
                val intent = Intent(dest, target)
                // Four extras are copied from the launch intent under possibly different keys; a
                // missing extra is copied as null.
                intent.putExtra(
                    DecryptStringKt.decodeString(byteArrayOf(), 13),
                    dest.intent.getStringExtra(DecryptStringKt.decodeString(byteArrayOf(), 204))
                )
                intent.putExtra(
                    NativeStringDecoder.decodeString(byteArrayOf(), 141),
                    dest.intent.getStringExtra(DecryptStringKt.decodeString(byteArrayOf(), 149))
                )
                intent.putExtra(
                    NativeStringDecoder.decodeString(byteArrayOf(), 178),
                    dest.intent.getStringExtra(NativeStringDecoder.decodeString(byteArrayOf(), 250))
                )
                intent.putExtra(
                    NativeStringDecoder.decodeString(byteArrayOf(), 85),
                    dest.intent.getStringExtra(DecryptStringKt.decodeString(byteArrayOf(), 249))
                )
                // The fifth extra carries a fixed value rather than one from the launch intent.
                intent.putExtra(
                    NativeStringDecoder.decodeString(byteArrayOf(), 227),
                    NativeStringDecoder.decodeString(byteArrayOf(), 21)
                )
                dest.startActivity(intent)
            }
        })
    }

    private fun playRepeatedly(midLottieTime: Int, animationView: LottieAnimationView) {
        // Integer math; the default of 5 gives (5 - 1) * 1000 / 450 = 8 repeats, so nine plays,
        // and 1 gives no repeats.
        val loop = (midLottieTime - 1) * 1000 / STEP_DURATION_MS
        animationView.imageAssetsFolder = DecryptStringKt.decodeString(byteArrayOf(), 101)
        animationView.repeatCount = loop
        animationView.setAnimation(NativeStringDecoder.decodeString(byteArrayOf(), 146))
        // When the loop finishes, this listener hands the same view to the single-play stage.
        animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animationView.removeAllAnimatorListeners()
                playOnceThenNavigate(animationView)
            }
        })
        // Manually trigger the animation.
        animationView.playAnimation()
    }

    /**
     * Stops playback and clears listeners so no later end event can start the next stage or
     * navigate.
     */
    override fun release() {
        animationView.cancelAnimation()
        animationView.removeAllAnimatorListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.icl)
        IntentParamsTracker.trackIntent(intent)
        val config = LaunchConfigManager.peekInstance().session
        // Falls back to 5 when there is no session or it has no value.
        var midLottieTime = config?.midLottieTime ?: 5
        // The `!!` throws if the layout lacks this view.
        animationView = findViewById(R.id.xg7)!!
        playRepeatedly(midLottieTime, animationView)
    }
}
