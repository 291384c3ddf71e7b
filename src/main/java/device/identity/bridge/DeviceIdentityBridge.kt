/*
 * Adapts a device-identity SDK, a remote-config client, an event agent and device-info helpers to
 * the BaseDeviceInfo contract. `init` runs once and registers two listeners, and those listeners
 * fill the stored device id and value and drive the shared ready flag. Until `init` has run, the
 * identifier getters log and return fixed fallback strings instead of calling DeviceInfo.
 * `fetchInitResult` starts a remote-config fetch whose callback builds an AppSettings and posts it
 * to the shared init LiveData.
 */
package device.identity.bridge

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.feature.cache.common.AppHelper
import app.feature.cache.common.MessageBridge
import app.core.common.base.device.BaseDeviceInfo
import app.core.data.remote.api.app.ApiResponse
import app.core.sdk.common.config.AppSettings
import app.ui.main.core.Router
import app.module.common.service.list.RouteListService
import app.device.identity.sdk.IdentitySdk
import app.device.identity.uniqueid.UniqueIdProvider
import user.session.UserSessionManager
import app.ads.tracking.ClickInfoHolder
import app.logging.util.writer.debug.text.Logger
import analytics.events.EventAgent
import app.service.config.remote.identity.IdentityClient
import app.remote.config.RemoteConfig
import app.config2.SplashConfig
import app.util.codec.text.strings.decodeString
import com.norsarel.StringUtil
import com.velmetro.DeviceInfo
import com.lorrinor.nativecodec.NativeStringDecoder
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Bridge adapter — exposes DeviceInfo + EventAgent + RemoteConfig through SDK interfaces.
 */
class DeviceIdentityBridge : BaseDeviceInfo() {

    companion object {
        @JvmField
        val keyOne = NativeStringDecoder.decodeString(byteArrayOf(), 208)
        @JvmField
        val keyTwo = NativeStringDecoder.decodeString(byteArrayOf(), 214)
    }

    private var appContext: Context? = null
    /**
     * Set by the first `init` call only, and read by every getter that must not call DeviceInfo
     * before setup.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Stays empty until the first identity-change callback stores a value.
     */
    private var storedDeviceId = ""
    private var storedValue = ""
    /**
     * Written by both listeners, and each only posts while the value is null or false, so a posted
     * true is never replaced by either of them.
     */
    private val readyLiveData = MutableLiveData<Boolean>()
    /**
     * Shared by every `fetchInitResult` call; it receives either the filled settings or an error
     * response.
     */
    private val initLiveData = MutableLiveData<ApiResponse<AppSettings>>()

    /**
     * Reached only from `init` after the once-only guard, so each listener is attached a single
     * time; the forever observer is not removed in this class.
     */
    private fun registerListeners() {
        IdentityClient.getLoaded().setOnChangeListener { orig, key ->
            handleIdentityChange(orig, key)
        }

        UserSessionManager.userLiveData.observeForever { info ->
            handleReady(info)
        }
    }

    /**
     * Only exceptions thrown while starting the fetch reach the catch; the settings are filled
     * later, in the callback.
     */
    private fun loadInit() {
        try {
            val settings = AppSettings()
            RemoteConfig.getInstance().fetchConfig { code ->
                fillSettings(settings, code)
            }
        } catch (e: Exception) {
            // A null exception message becomes the text "null" through toString.
            initLiveData.postValue(ApiResponse.create(message = e.message.toString()))
        }
    }

    // --- DeviceInfo interface methods ---

    override fun isReady(): LiveData<Boolean> = IdentitySdk.getInstance().status

    override fun queryId(query: String): String =
        DeviceInfo.queryIdentifier(query, "")

    /**
     * Before `init`, this logs and returns a fixed string without touching DeviceInfo.
     */
    override fun getDeviceHash(): String {
        if (!initialized.get()) {
            Logger.logDebugText(NativeStringDecoder.decodeString(byteArrayOf(), 160), decodeString(byteArrayOf(), 103))
            return decodeString(byteArrayOf(), 211)
        }
        return DeviceInfo.getDeviceHashId()
    }

    override fun setToken(token: String) {
        IdentityClient.getLoaded().setToken(token)
    }

    /**
     * Each call starts a new fetch but returns the same LiveData, so observers may receive one
     * posting per call.
     */
    override fun fetchInitResult(): LiveData<ApiResponse<AppSettings>> {
        loadInit()
        return initLiveData
    }

    override fun initSdk() {
        EventAgent.getInstance().init()
    }

    override fun getNetworkType(): Int =
        DeviceInfo.getNetworkType()

    override fun getUniqueId(): String =
        UniqueIdProvider.getUniqueId()

    override fun setActiveFlag(flag: Int) {
        EventAgent.getInstance().setActiveFlag(flag)
    }

    override fun getStoredDeviceId(): String = storedDeviceId

    override fun getReadyLiveData(): MutableLiveData<Boolean> = readyLiveData

    override fun encodeString(value: String): String =
        StringUtil.encode(value)

    override fun getStoredValue(): String = storedValue

    override fun getChannel(): String =
        DeviceInfo.getChannel()

    /**
     * A null identifier from DeviceInfo is returned as an empty string.
     */
    override fun getDeviceId(): String {
        if (!initialized.get()) {
            Logger.logDebugText(NativeStringDecoder.decodeString(byteArrayOf(), 145), decodeString(byteArrayOf(), 103))
            return decodeString(byteArrayOf(), 103)
        }
        return DeviceInfo.getDeviceIdentifier() ?: ""
    }

    override fun getOaid(): String {
        if (!initialized.get()) {
            Logger.logDebugText(NativeStringDecoder.decodeString(byteArrayOf(), 24), NativeStringDecoder.decodeString(byteArrayOf(), 192))
            return decodeString(byteArrayOf(), 201)
        }
        return DeviceInfo.getLoginSession()
    }

    override fun getHashedDeviceId(): String {
        if (!initialized.get()) {
            Logger.logDebugText(decodeString(byteArrayOf(), 52), NativeStringDecoder.decodeString(byteArrayOf(), 230))
            return decodeString(byteArrayOf(), 184)
        }
        // A thrown exception is treated like a missing value, so both lead to the device-hash
        // fallback below.
        val result = try { DeviceInfo.getHashedDeviceId() } catch (e: Exception) { "" }
        // Falls back to the device hash when no hashed id is available
        return if (!result.isNullOrEmpty()) result else DeviceInfo.getDeviceHashId()
    }

    override fun getSplashDisplayCount(): Int =
        SplashConfig.getInstance().getDisplayCount()

    override fun init(context: Context) {
        // compareAndSet lets only one caller, even across threads, get past this point; every
        // later call returns here.
        if (!initialized.compareAndSet(false, true)) {
            return
        }
        appContext = context
        MessageBridge.register(decodeString(byteArrayOf(), 166))
        // The SDK is initialised before the listeners are attached, because one listener reads
        // from the SDK's loaded client.
        IdentitySdk.getInstance().init(context)
        registerListeners()
    }

    // --- Private helpers ---

    private fun handleIdentityChange(orig: String, key: String) {
        // Null saved values become empty strings, so the comparisons below never see null.
        storedDeviceId = DeviceInfo.getSavedDeviceId() ?: ""
        storedValue = DeviceInfo.getSavedValue() ?: ""
        // Eligible only when the id is non-empty and matches neither decoded constant, so an empty
        // saved id always gives false.
        val eligible = storedDeviceId.isNotEmpty()
            && storedDeviceId != decodeString(byteArrayOf(), 130)
            && storedDeviceId != decodeString(byteArrayOf(), 27)
        Logger.logStackText(NativeStringDecoder.decodeString(byteArrayOf(), 222) + storedDeviceId + decodeString(byteArrayOf(), 86) + storedValue + decodeString(byteArrayOf(), 109) + eligible)

        // A false result is posted only while nothing true is held, so a later true from either
        // listener can still replace it.
        if (getReadyLiveData().value == null || getReadyLiveData().value == false) {
            getReadyLiveData().postValue(eligible)
        }

        (Router.getService(NativeStringDecoder.decodeString(byteArrayOf(), 57)) as RouteListService?)
            ?.setFilter(storedDeviceId)

        // The eligibility flag is sent as the text "true" or "false".
        MessageBridge.sendWithParams(NativeStringDecoder.decodeString(byteArrayOf(), 47),
            hashMapOf(
                decodeString(byteArrayOf(), 119) to storedDeviceId,
                NativeStringDecoder.decodeString(byteArrayOf(), 201) to eligible.toString()
            )
        )
    }

    private fun handleReady(info: ClickInfoHolder?) {
        // The isAnonymous result is posted directly as the ready value.
        val hasUser = UserSessionManager.isAnonymous(info)
        Logger.logStackText(decodeString(byteArrayOf(), 233) + hasUser)
        if (getReadyLiveData().value == null || getReadyLiveData().value == false) {
            getReadyLiveData().postValue(hasUser)
        }
    }

    /**
     * Runs in the fetch callback and reads each key from the already-fetched config, then posts
     * the settings only after every setter has run.
     */
    private fun fillSettings(settings: AppSettings, code: Int) {
        var configValue = RemoteConfig.getInstance().getConfigString(decodeString(byteArrayOf(), 27))
        if (configValue.isNotEmpty()) {
            if (configValue == NativeStringDecoder.decodeString(byteArrayOf(), 105)) {
                MessageBridge.sendWithParams(decodeString(byteArrayOf(), 219), mapOf(
                    NativeStringDecoder.decodeString(byteArrayOf(), 113) to AppHelper.deviceInfo.altKey,
                    decodeString(byteArrayOf(), 190) to NativeStringDecoder.decodeString(byteArrayOf(), 99)
                ))
            }
            settings.setMode(configValue)
        }

        configValue = RemoteConfig.getInstance().getConfigString(NativeStringDecoder.decodeString(byteArrayOf(), 198))
        // A missing or non-numeric value gives 1, so "" picks the first branch, while "0" or "-3"
        // picks the second.
        val flag = configValue.toIntOrNull() ?: 1
        if (flag > 0) {
            settings.setPrivacyVisible(decodeString(byteArrayOf(), 179))
        } else {
            settings.setPrivacyVisible(NativeStringDecoder.decodeString(byteArrayOf(), 123))
        }

        // Each nested value is applied only when non-empty, so an empty one leaves that
        // AppSettings field unchanged.
        configValue = RemoteConfig.getInstance().getNestedValue(decodeString(byteArrayOf(), 190))
        if (configValue.isNotEmpty()) settings.setWallpaperVisible(configValue)

        configValue = RemoteConfig.getInstance().getNestedValue(NativeStringDecoder.decodeString(byteArrayOf(), 132))
        if (configValue.isNotEmpty()) settings.setPermissionVisible(configValue)

        configValue = RemoteConfig.getInstance().getNestedValue(NativeStringDecoder.decodeString(byteArrayOf(), 0))
        if (configValue.isNotEmpty()) settings.setWidgetVisible(configValue)

        configValue = RemoteConfig.getInstance().getNestedValue(NativeStringDecoder.decodeString(byteArrayOf(), 65))
        if (configValue.isNotEmpty()) settings.setNqdt(configValue)

        // Sends whatever the last nested lookup returned, including an empty string.
        MessageBridge.sendWithParams(decodeString(byteArrayOf(), 97), mapOf(decodeString(byteArrayOf(), 218) to configValue))

        initLiveData.postValue(ApiResponse.success(settings))
    }

    /**
     * The activity callbacks and the background fetch have empty bodies here.
     */
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun fetchOaidInBackground() {}
}
