/*
 * Shows a full-screen splash ad for a caller that registered a result callback under an ad ID.
 * startActivity stores the callback in the shared pendingCallbacks map and launches the activity
 * with SplashParams. initData reads those params, and after a one-second delay loadAd takes the
 * callback out of the map and asks AdManager to load the ad into the container. handleAdResult
 * either forwards each result to the callback or keeps it and finishes. onDestroy then delivers
 * the kept result, or a default one, to any callback still held.
 */
package com.ads.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.FullNativeRender
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.sdk.core.base.Consumer
import app.core.sdk.ad.manager.AdManager
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode
import app.core.sdk.ad.manager.model.request.AdRequest
import app.core.sdk.ad.manager.container.ViewHost as AdContainer
import app.core.ad.splash.SplashViewModel
import app.core.common.base.binding.BaseBindingActivity
import app.memory.AppLogger
import app.base.common.utils.SystemBarUtils
import app.core.view.binding.splash.SplashBinding
import app.util.codec.text.strings.decodeString
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder
import com.qq.e.base.IOutApp
import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 开屏广告
 */
class SplashAdActivity : BaseBindingActivity<SplashBinding, SplashViewModel>(), IOutApp {

	/**
	 * Read from the intent in initData; null before that or when the extra is missing.
	 */
	private var params: SplashParams? = null
	private var onResultListener: Consumer<TaggedValue<AdRequest>>? = null
	/**
	 * Set by handleAdResult for the codes that end the flow, and delivered from onDestroy.
	 */
	private var result: TaggedValue<AdRequest>? = null
	/**
	 * Becomes true after the first onResume, so a later resume can be told apart.
	 */
	private var resumed = false

	companion object {
		// 按广告ID暂存的回调，在 loadAd 中取出并移除（loadAd 之前关闭则在 onDestroy 中）
		private var pendingCallbacks: HashMap<String, Consumer<TaggedValue<AdRequest>>?> =
			HashMap()

		@JvmField
		val TAG = NativeStringDecoder.decodeString(byteArrayOf(), 43)

		private val KEY = NativeStringDecoder.decodeString(byteArrayOf(), 10)

		/**
		 * Only one pending request per ad ID: if a non-null callback is already stored, the new
		 * listener gets an immediate certificationCallback result and no activity starts. A null
		 * listener is stored as null and does not block a later request.
		 */
		fun startActivity(context: Context, params: SplashParams, listener: Consumer<TaggedValue<AdRequest>>?) {
			if (pendingCallbacks[params.adId] != null) {
				listener?.accept(TaggedValue(AdRequest(""), ResultCode.certificationCallback, decodeString(byteArrayOf(), 15)))
				return
			}
			pendingCallbacks[params.adId] = listener

			val intent = Intent(context, SplashAdActivity::class.java)
			intent.putExtra(decodeString(byteArrayOf(), 69), params)
			// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
			if (context !is Activity) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			}
			context.startActivity(intent)
		}
	}

	@Parcelize
	data class SplashParams(
		var adId: String,
		var clickable: Boolean = true,
		var autoClose: Boolean = false,
		var message: String? = null,
		var deepLink: String? = null,
		var timeoutSeconds: Int = 0
	) : Parcelable

	override fun getLayoutId(): Int {
		return R.layout.ne6
	}

	override fun initWindow() {
		SystemBarUtils.setImmersiveMode(window)

		actionBar?.hide()
		supportActionBar?.hide()

		if (params != null && params?.timeoutSeconds != 0) {
			window?.setBackgroundDrawable(ColorDrawable(params?.timeoutSeconds ?: 0))
		}

		// Hides splashView when the params mark the ad as not clickable.
		if (params != null && !params!!.clickable) {
			binding.splashView.visibility = View.GONE
		}
	}

	override fun createViewModel(): SplashViewModel {
		return ViewModelProvider(this).get(SplashViewModel::class.java)
	}

	override fun initData(savedInstanceState: Bundle?) {
		// The safe cast yields null for a missing or foreign extra, which loadAd treats as invalid
		// input.
		params = intent.getParcelableExtra<Parcelable>(NativeStringDecoder.decodeString(byteArrayOf(), 158)) as? SplashParams

		lifecycleScope.launch {
			delay(1000)

			MainScope().launch {
				loadAd()
			}
		}
	}

	override fun initListener() {
	}

	private fun loadAd() {
		val currentParams = params
		val adId = currentParams?.adId
		// 参数为空，或广告ID为空
		if (currentParams == null || adId.isNullOrEmpty()) {
			AppLogger.info(decodeString(byteArrayOf(), 5),
				NativeStringDecoder.decodeString(byteArrayOf(), 210) + currentParams + decodeString(byteArrayOf(), 113) + adId + NativeStringDecoder.decodeString(byteArrayOf(), 187)
			)

			finish()
			return
		}

		// With no callback pending for this ID, the activity finishes without loading anything.
		// Once the callback is taken, onDestroy uses onResultListener instead of the map.
		onResultListener = pendingCallbacks[currentParams.adId]
		if (onResultListener == null) {
			AppLogger.info(NativeStringDecoder.decodeString(byteArrayOf(),222),
				decodeString(byteArrayOf(), 237)
			)
			finish()
			return
		}
		pendingCallbacks.remove(currentParams.adId)

		// The first lambda renders the loaded model; the second receives every result.
		AdManager.getInstance().loadAdWithListener(adId, AdContainer(binding.adContainer), this, { model ->
			showAdView(currentParams, model)
		}, { result ->
			handleAdResult(this, currentParams, result)
		})
	}

	override fun onDestroy() {
		super.onDestroy()

		// If loadAd never took the callback, it is removed from the map only when the activity is
		// finishing, so a destroy that is not finishing leaves it registered.
		val callback = onResultListener ?: params?.takeIf { isFinishing }?.let { pendingCallbacks.remove(it.adId) }
		// Cleared so this callback is invoked at most once from here.
		onResultListener = null

		if (callback != null) {
			val result = result ?: TaggedValue(
				AdRequest(params?.adId ?: ""),
				ResultCode.certificationCallback,
				if (params?.autoClose == true) decodeString(byteArrayOf(), 123) else decodeString(byteArrayOf(), 35)
			)
			callback.accept(result)
		}
	}

	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		initData(null)
	}

	override fun onResume() {
		super.onResume()

		// Without autoClose, a second onResume, meaning the user returned after leaving, closes
		// the activity.
		if (params?.autoClose != true) {
			if (resumed) {
				finish()
			}
		}

		resumed = true
	}

	private fun showAdView(params: SplashParams, model: AdRequest) {
		model.setView(FullNativeRender())
		val message = params.message
		val deepLink = params.deepLink
		AppLogger.info(
			NativeStringDecoder.decodeString(byteArrayOf(), 158),
			NativeStringDecoder.decodeString(byteArrayOf(), 79) + message + NativeStringDecoder.decodeString(byteArrayOf(), 175) + deepLink
		)
		// Texts are bound only when both message and deepLink are non-empty.
		if (!message.isNullOrEmpty() && !deepLink.isNullOrEmpty()) {
			model.bindTexts(message, deepLink)
		}
	}

	private fun handleAdResult(
		activity: SplashAdActivity,
		params: SplashParams,
		result: TaggedValue<AdRequest>
	) {
		AppLogger.info(
			NativeStringDecoder.decodeString(byteArrayOf(), 199),
			NativeStringDecoder.decodeString(byteArrayOf(), 175) + result
		)
		// Results that arrive after the activity began finishing are dropped.
		if (activity.isFinishing || activity.isDestroyed) return
		when (result.tag) {
			// googleFlag hides splashView and sets autoClose, so later resumes no longer close the
			// activity. The result is still forwarded below.
			ResultCode.googleFlag -> {
				activity.binding.splashView.visibility = View.GONE
				params.autoClose = true
			}

			// These codes end the flow: the result is kept for onDestroy, and the return avoids
			// delivering it twice.
			ResultCode.certificationCallback, ResultCode.currency -> {
				activity.result = result
				activity.finish()
				return
			}

			else -> {}
		}
		// Other codes reach the listener at once. The listener stays set, so onDestroy later
		// delivers the kept or default result as well.
		activity.onResultListener?.accept(result)
	}
}
