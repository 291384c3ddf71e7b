/*
 * Shows one ad full-screen and reports its outcome to a callback supplied by the caller. The
 * companion's startActivity stores the callback in a shared map keyed by the launch URL and starts
 * the activity with LaunchParams as an extra. initData reads the params back, and loadContent
 * takes the callback out of the map and asks AdManager to load the ad into the container. One
 * consumer adjusts the loaded payload, and the other forwards status events and ends the activity
 * on terminal codes. The last result is delivered from onDestroy, so a callback claimed by
 * loadContent also gets one final value at teardown.
 */
package com.lorrinor.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.FullNativeRender
import androidx.lifecycle.ViewModelProvider
import app.core.sdk.ads.log.e
import app.core.sdk.ad.manager.AdManager
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.core.sdk.ad.manager.model.request.AdRequest
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode
import app.core.sdk.ad.manager.container.ViewHost
import app.core.ad.splash.SplashViewModel as LoaderViewModel
import app.core.common.base.binding.BaseBindingActivity
import app.core.sdk.binding.ActivityLoaderBinding
import app.sdk.core.base.Consumer
import app.memory.AppLogger
import app.base.common.utils.SystemBarUtils
import app.util.codec.strings.decode.StringCodec
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder
import kotlinx.android.parcel.Parcelize

/**
 * Activity that displays an ad.
 * Returns the result via Consumer when destroyed.
 */

class LoaderActivity : BaseBindingActivity<ActivityLoaderBinding, LoaderViewModel>() {

    /**
     * Parcelable so it can travel as an intent extra. The fields are var because the status
     * consumer sets finished to true once the ad reports googleFlag.
     */
    @Parcelize
    data class LaunchParams(
        var url: String,
        var cacheEnabled: Boolean = true,
        var finished: Boolean = false,
        var title: String? = null,
        var referer: String? = null,
        var timeout: Int = 0,
    ) : Parcelable

    /**
     * Stays null when the extra is missing or is not a LaunchParams, and loadContent then finishes
     * at once.
     */
    private var params: LaunchParams? = null
    /**
     * Owned by this instance after loadContent removes it from the shared map. onDestroy clears it
     * so it is delivered to only once there.
     */
    private var resultCallback: Consumer<TaggedValue<AdRequest>>? = null
    /**
     * Set by a certificationCallback or currency event. When present, it replaces the fallback
     * result that onDestroy builds.
     */
    private var pendingResult: TaggedValue<AdRequest>? = null
    /**
     * False until the first onResume, so only a later return to the activity can trigger the early
     * finish.
     */
    private var resumed = false

    override fun getLayoutId() = R.layout.btt

    override fun createViewModel(): LoaderViewModel {
        return ViewModelProvider(this@LoaderActivity).get(LoaderViewModel::class.java)
    }

    override fun initWindow() {
        SystemBarUtils.setImmersiveMode(window)
        getActionBar()?.hide()
        getSupportActionBar()?.hide()
        // A nonzero timeout is passed straight to ColorDrawable and becomes the window background
        // colour. While params is null, both adjustments are skipped.
        params?.let { ps ->
            if (ps.timeout != 0) window?.setBackgroundDrawable(ColorDrawable(ps.timeout))
        }
        params?.let { ps ->
            if (!ps.cacheEnabled) binding.loadingView.visibility = View.GONE
        }
    }

    override fun initListener() {}
    override fun initData(savedInstanceState: Bundle?) {
        // The as? cast yields null instead of throwing when the extra is missing or has another
        // type.
        params = intent.getParcelableExtra<Parcelable>(StringCodec.decodeString(byteArrayOf(), 95)) as? LaunchParams
        loadContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Returns early when loadContent never claimed a callback, for example because params or
        // url were missing.
        val rc = resultCallback ?: return
        resultCallback = null

        val ps = params
        // The reason text depends on whether the ad reached googleFlag before the activity went
        // away.
        val reason = if (ps != null && ps.finished) StringCodec.decodeString(byteArrayOf(), 133)
        else StringCodec.decodeString(byteArrayOf(), 36)

        // Example: the user leaves after googleFlag and no terminal event has arrived, so
        // pendingResult is null. The callback then gets certificationCallback with the
        // finished-path reason and the launch url.
        val taggedValue = pendingResult ?: TaggedValue(
            AdRequest(params?.url ?: ""),
            ResultCode.certificationCallback,
            reason
        )

        rc.accept(taggedValue)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initData(null)
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the activity before the ad was marked finished closes it
        val ps = params
        // Example: the first onResume sees resumed as false and only sets it. If the user leaves
        // and comes back before googleFlag, the second onResume finishes the activity.
        if ((ps == null || !ps.finished) && resumed) {
            finish()
        }
        resumed = true
    }

    private fun loadContent() {
        val ps = params
        val url = ps?.url

        // On this path resultCallback stays null, so onDestroy reports nothing.
        if (ps == null || url.isNullOrEmpty()) {
            AppLogger.e(
                NativeStringDecoder.decodeString(byteArrayOf(), 3),
                StringCodec.decodeString(byteArrayOf(), 228) + ps + StringCodec.decodeString(byteArrayOf(), 102) + url + NativeStringDecoder.decodeString(byteArrayOf(), 212)
            )
            finish()
            return
        }

        resultCallback = callbacks[ps.url]
        if (resultCallback == null) {
            AppLogger.e(NativeStringDecoder.decodeString(byteArrayOf(), 139), NativeStringDecoder.decodeString(byteArrayOf(), 39))
            finish()
            return
        }
        // Removing the entry lets a later startActivity for the same url go through instead of
        // failing as a duplicate.
        callbacks.remove(ps.url)

        AdManager.Companion.getInstance().loadAdWithListener(
            ps.url,
            ViewHost(binding.adContainer),
            this@LoaderActivity,
            object : Consumer<AdRequest> {
                override fun accept(payload: AdRequest) {
                    payload.setView(FullNativeRender())

                    val title = ps.title
                    val referer = ps.referer
                    AppLogger.e(
                        StringCodec.decodeString(byteArrayOf(), 52),
                        StringCodec.decodeString(byteArrayOf(), 112) + title + NativeStringDecoder.decodeString(byteArrayOf(), 177) + referer
                    )

                    // Texts are bound only when title and referer are both non-empty; otherwise
                    // nothing is bound.
                    if (!title.isNullOrEmpty() && !referer.isNullOrEmpty()) {
                        payload.bindTexts(title, referer)
                    }
                }
            },
            object : Consumer<TaggedValue<AdRequest>> {
                override fun accept(value: TaggedValue<AdRequest>) {
                    AppLogger.e(NativeStringDecoder.decodeString(byteArrayOf(), 105), StringCodec.decodeString(byteArrayOf(), 29) + value)
                    // Events that arrive after finishing has begun are dropped, so neither
                    // pendingResult nor the callback sees them.
                    if (isFinishing || isDestroyed) return
                    when (value.tag) {
                        ResultCode.googleFlag -> {
                            binding.loadingView.visibility = View.GONE
                            // googleFlag hides the loader and marks the ad finished, so onResume
                            // no longer closes the activity. The event then falls through and is
                            // forwarded.
                            ps.finished = true
                        }
                        ResultCode.certificationCallback,
                        ResultCode.currency -> {
                            // Terminal codes are not forwarded here. They are kept, and onDestroy
                            // hands them over once after finish.
                            this@LoaderActivity.pendingResult = value
                            finish()
                            return
                        }
                        else -> {}
                    }
                    resultCallback?.accept(value)
                }
            }
        )
    }

    companion object {
        /**
         * Shared by all instances. An entry lives from startActivity until loadContent claims it,
         * and a non-null entry marks its url as pending.
         */
        private var callbacks = HashMap<String, Consumer<TaggedValue<AdRequest>>?>()

        @JvmField
        val TAG = StringCodec.decodeString(byteArrayOf(), 250)
        private val LOG_TAG = NativeStringDecoder.decodeString(byteArrayOf(), 10)

        /**
         * Starts LoaderActivity.
         *
         * Callbacks are stored keyed by URL; a second launch for a URL that
         * is still pending is answered at once with a failure.
         */
        fun startActivity(
            context: Context,
            params: LaunchParams,
            callback: Consumer<TaggedValue<AdRequest>>?
        ) {
            val prev = callbacks[params.url]
            // The duplicate launch gets this failure directly and its callback is never stored, so
            // the first launch keeps its own.
            if (prev != null) {
                val failure = TaggedValue(
                    AdRequest(""),
                    ResultCode.certificationCallback,
                    NativeStringDecoder.decodeString(byteArrayOf(), 246)
                )
                callback?.accept(failure)
                return
            }
            // A null callback is stored as null. It does not block later launches for that url,
            // and loadContent finds no callback and finishes.
            callbacks[params.url] = callback

            val intent = Intent(context, LoaderActivity::class.java)
            intent.putExtra(StringCodec.decodeString(byteArrayOf(), 5), params)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
