/*
 * Gets a ClickInfoHolder attribution record and publishes it through a LiveData. The record is
 * first read from an MMKV store as Gson JSON, and otherwise fetched from a network attribution
 * call. loadUser is the suspend entry point: it tries loadCachedUser, falls back to
 * fetchUserFromNetwork on the Default dispatcher, and then sets the LiveData on Main. onReset
 * republishes only a cached record and never calls the network.
 */
package user.session

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.lib.common.base.context.ModuleBinderMapperA
import app.core.lib.common.util.log.AdstrackingApi
import app.files.MetaDataReader
import app.feature.cache.common.AppHelper
import app.feature.cache.common.MessageBridge
import app.user.session.device.DeviceIdHelper
import app.user.session.network.ErrorReporter
import app.network.service.ServiceProvider2
import app.ads.tracking.ClickInfoHolder
import app.util.codec.DecryptStringKt
import com.lorrinor.nativecodec.NativeStringDecoder
import com.tencent.mmkv.MMKV
import errors.ApiException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object UserSessionManager {

    private val tag = NativeStringDecoder.decode(byteArrayOf(), 227)
    val storage: MMKV by lazy { MMKV.mmkvWithID(DecryptStringKt.decrypt(byteArrayOf(), 21)) }
    private val gsonLazy = lazy { ModuleBinderMapperA.jsonConfig.gson }
    private val gson get() = gsonLazy.value
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, and Main lets launched
     * blocks set LiveData.value directly.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val userLiveData = MutableLiveData<ClickInfoHolder?>()

    fun getUserLiveDataView(): LiveData<ClickInfoHolder?> = userLiveData

    fun logger(): AdstrackingApi.TaggedLogger {
        return AdstrackingApi.getTaggedLogger(DecryptStringKt.decrypt(byteArrayOf(), 193))
    }

    private fun loadCachedUser(): ClickInfoHolder? {
        val json = storage.getString(DecryptStringKt.decrypt(byteArrayOf(), 113), "")
        // A missing or empty string and malformed JSON all yield null, so loadUser treats them as
        // no cache and goes to the network.
        return if (json.isNullOrEmpty()) null
        else try {
            gson.fromJson(json, ClickInfoHolder::class.java)
        } catch (_: Exception) {
            null
        }
    }

    private suspend fun fetchUserFromNetwork(): ClickInfoHolder? = withContext(Dispatchers.Default) {
        try {
            val giftDraw = MetaDataReader.loadMetaValue(
                ModuleBinderMapperA.application,
                NativeStringDecoder.decode(byteArrayOf(), 49),
                ""
            )

            val deviceId = DeviceIdHelper.getDeviceId()
            val tuanOaid = AppHelper.getTuanOaid()
            val shanOaid = AppHelper.getShanOaid()

            // deviceId 为空时回退到 oaid；tuanOaid 为空时 oppoyu 直接用 shanOaid
            val android = if (deviceId.isNotEmpty()) deviceId else shanOaid
            // Example: deviceId "d", tuanOaid "", shanOaid "s" gives android "d" and oppoyu "s".
            // With deviceId "", tuanOaid "t" and shanOaid "s", it gives android "s" and oppoyu
            // "t".
            val oppoyu = if (tuanOaid.isEmpty()) shanOaid else if (deviceId.isNotEmpty()) deviceId else tuanOaid

            // IDs are uppercased with Locale.ROOT so the result does not depend on the device
            // locale. The last argument is null when tuanOaid is empty.
            val big = ServiceProvider2.getApi().fetchAttribution(
                giftDraw,
                DecryptStringKt.decrypt(byteArrayOf(), 96),
                oppoyu.uppercase(Locale.ROOT),
                android.uppercase(Locale.ROOT),
                if (tuanOaid.isEmpty()) null else tuanOaid.uppercase(Locale.ROOT)
            )

            // The MessageBridge message is sent and the response persisted only when the code
            // matches one of these two decoded values. Other responses are returned but not
            // stored.
            if (big.info?.code == DecryptStringKt.decrypt(byteArrayOf(), 193) ||
                big.info?.code == NativeStringDecoder.decode(byteArrayOf(), 209)
            ) {
                val strList = DecryptStringKt.decrypt(byteArrayOf(), 156)
                val strCtrl = NativeStringDecoder.decode(byteArrayOf(), 137)
                val value = if (big.info?.code == NativeStringDecoder.decode(byteArrayOf(), 205)) {
                    DecryptStringKt.decrypt(byteArrayOf(), 78)
                } else {
                    DecryptStringKt.decrypt(byteArrayOf(), 187)
                }
                MessageBridge.send(strList, mapOf(strCtrl to value))
                storage.putString(DecryptStringKt.decrypt(byteArrayOf(), 110), gson.toJson(big))
            }
            big
        } catch (e: Exception) {
            // Any failure returns null, and an ApiException also has its code passed to
            // ErrorReporter.markShown.
            if (e is ApiException) ErrorReporter.markShown(e.code)
            null
        }
    }

    suspend fun loadUser(): ClickInfoHolder? {
        var user = loadCachedUser()
        if (user == null) {
            user = fetchUserFromNetwork()
        }
        // LiveData.value must be set on the main thread, and loadUser may run on any dispatcher. A
        // null result is also published.
        withContext(Dispatchers.Main) {
            userLiveData.value = user
        }
        return user
    }

    fun isAnonymous(user: ClickInfoHolder?): Boolean {
        // A null user or null info gives a null code here, so the result is false.
        return user?.info?.code == DecryptStringKt.decrypt(byteArrayOf(), 77)
    }

    /** 读取缓存用户并推送到 LiveData，返回是否读到缓存 */
    fun onReset(): Boolean {
        val user = loadCachedUser()
        // The LiveData update runs later in scope, so true is returned before observers see the
        // value.
        if (user == null) return false
        scope.launch {
            userLiveData.value = user
        }
        return true
    }
}
